/*
 * Shows the user's sign-in points and signs in for the day. Both the first load and the sign-in
 * button go through request, which differs only in the route, sign/state or sign/in, and both
 * replies are read as the same points state, so a successful sign-in updates the shown points in
 * place. Replies are handled on the main thread; server errors show the server's message and
 * request failures a fixed network error text.
 */
package com.calnovex.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.point.bean.SignStateBean;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app1.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 签到: shows the user's points; the button signs the user in for the day on the server.
 */
public class SignInActivity extends BaseActivity {

    private TextView tvPoints;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvPoints = findViewById(R.id.tv_sign_in_points);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // On opening, the shown points come from the sign/state route.
        request("sign/state");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        } else if (view.getId() == R.id.btn_sign_in) {
            // Each tap sends a new sign/in request; nothing here holds back repeated taps.
            request("sign/in");
        }
    }

    private void request(final String route) {
        Map<String, Object> params = new HashMap<>();
        // The route is the only parameter put in here, so both calls send the same request apart
        // from it.
        params.put("r", NetworkParams.encodeRoute(route));
        ApiClient.getService(ApiClient.BASE_URL).getSignState(NetworkParams.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<SignStateBean>>() {
                    @Override
                    public void accept(BaseResponse<SignStateBean> response) {
                        if (response.isOk()) {
                            // The points are formatted into the sign_in_points string, e.g. a
                            // value of 120 fills its placeholder.
                            tvPoints.setText(getString(R.string.sign_in_points, response.getData().getPoints()));
                        } else {
                            Toast.makeText(SignInActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(SignInActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
