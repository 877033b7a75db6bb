/*
 * Signs the user in by name: the trimmed text of the name field is sent to the user/login route,
 * and on an OK reply the name and the returned data go to LoginUtil.saveLogin before the screen
 * closes. Clicks on the login button and the back area both reach onClick, which tells them apart
 * by view id. The request runs on the io scheduler and its result is handled on the main thread.
 */
package com.calnovex.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app1.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The plain stand-in sign-in: the server gives a token for a user name, LoginUtil keeps it.
 */
public class UserLoginActivity extends BaseActivity {

    private EditText edtUserName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        edtUserName = findViewById(R.id.edt_user_login_name);
        // The activity itself is the click listener for both views; onClick routes by id.
        findViewById(R.id.btn_user_login).setOnClickListener(this);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        } else if (view.getId() == R.id.btn_user_login) {
            // Leading and trailing spaces are removed; no local check follows, so an empty name is
            // sent as it is.
            login(edtUserName.getText().toString().trim());
        }
    }

    private void login(final String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("user/login"));
        params.put("name", name);
        ApiClient.getService(ApiClient.BASE_URL).login(NetworkParams.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) {
                        // The activity finishes only on success, so a failed attempt leaves the
                        // form open for another try with the server's message shown.
                        if (response.isOk()) {
                            LoginUtil.saveLogin(UserLoginActivity.this, name, response.getData());
                            finish();
                        } else {
                            Toast.makeText(UserLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures without a server reply show a fixed network error text instead
                        // of the exception.
                        Toast.makeText(UserLoginActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
