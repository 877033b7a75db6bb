/*
 * Lists the user's messages in a plain ListView. loadData requests the msg/list route; each
 * message in the reply becomes one text row, and the rows are shown through an ArrayAdapter.
 * Server errors show the server's message and request failures a fixed network error text, and in
 * both cases the list stays as it was.
 */
package com.calnovex.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的消息: the user's messages from the server, which marks them read.
 */
public class MessageActivity extends BaseActivity {

    private ListView lvMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lvMessage = findViewById(R.id.lv_message);
        // The ListView shows this view whenever it has no adapter or its adapter has no rows, so
        // it covers both the time before a reply and an empty reply.
        lvMessage.setEmptyView(findViewById(R.id.tv_message_empty));
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("msg/list"));
        ApiClient.getService(ApiClient.BASE_URL).getMessages(NetworkParams.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<MessageBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<MessageBean>> response) {
                        // A failed reply stops here, so the previous adapter, if any, stays on
                        // screen.
                        if (!response.isOk()) {
                            Toast.makeText(MessageActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<String> rows = new ArrayList<>();
                        for (MessageBean message : response.getData()) {
                            // Title and content are joined by a newline, e.g. a title Hi and
                            // content Welcome give a two-line row with Hi above Welcome.
                            rows.add(message.getTitle() + "\n" + message.getContent());
                        }
                        // A new adapter replaces the old one on every successful load, so rows are
                        // never appended.
                        lvMessage.setAdapter(new ArrayAdapter<>(MessageActivity.this, android.R.layout.simple_list_item_1, rows));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(MessageActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
