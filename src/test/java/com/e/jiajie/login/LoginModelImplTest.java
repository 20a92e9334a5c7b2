/*
 * Calls the network methods of LoginModelImpl and HomeModelImpl against the stub server, using a
 * listener that records what comes back. The listener supplies the query through
 * getQueryParameter, keeps the response or the error, and sets a flag in onFinishData. await
 * blocks on that flag and then requires that one of the two outcomes has been kept.
 */
package com.e.jiajie.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.AppTest;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.login.model.LoginEntity;
import com.e.jiajie.main_home.HomeModelImpl;
import com.e.jiajie.main_home.model.HomeEntity;

import java.util.concurrent.Callable;

import org.junit.Test;

import stubs.server.StubServer;

/**
 * The app's own request code against the backend replacement: the SMS login and the token check.
 */
public class LoginModelImplTest extends AppTest {

    @Test
    public void smsCodeThenLoginWithItGivesTokenAndWorker() throws Exception {
        LoginModelImpl model = new LoginModelImpl();
        // The same QueryParameter object is later cleared and refilled for the login, since the
        // listener only holds this one reference.
        QueryParameter query = QueryParameter.Builder().put("phone", PHONE_1);
        Heard<BaseBean> code = new Heard<BaseBean>(query);
        model.getPhoneCodeNet(code);
        await(code);
        assertNull(code.error);

        query.clear();
        // The login uses the code the stub issued for this phone.
        query.put("phone", PHONE_1).put("verify_code", StubServer.lastCode(PHONE_1));
        Heard<LoginEntity> login = new Heard<LoginEntity>(query);
        model.toLoginNet(login);
        await(login);

        assertNull(login.error);
        assertFalse(TextUtils.isEmpty(login.response.getAccess_token()));
        assertEquals("王秀兰", login.response.getUser().getWorker_name());
        assertEquals(PHONE_1, login.response.getUser().getWorker_phone());
    }

    @Test
    public void wrongCodeFailsWithTheServersMessage() throws Exception {
        LoginModelImpl model = new LoginModelImpl();
        QueryParameter query = QueryParameter.Builder().put("phone", PHONE_1);
        Heard<BaseBean> code = new Heard<BaseBean>(query);
        model.getPhoneCodeNet(code);
        await(code);
        // Any code other than the issued one will do: 1111 if the issued code is 0000, otherwise
        // 0000.
        String wrong = "0000".equals(StubServer.lastCode(PHONE_1)) ? "1111" : "0000";

        Heard<LoginEntity> login = new Heard<LoginEntity>(
                QueryParameter.Builder().put("phone", PHONE_1).put("verify_code", wrong));
        model.toLoginNet(login);
        await(login);

        // A failed login delivers no response, only the server's message in the error.
        assertNull(login.response);
        assertEquals("验证码错误", login.error.getMsg());
    }

    @Test
    public void requestWithoutTokenFailsWith401() throws Exception {
        // No token is stored in this test, so the home request has to be rejected.
        Heard<HomeEntity> home = new Heard<HomeEntity>(QueryParameter.Builder().put("leveltype", "1"));
        new HomeModelImpl().startInitHomeNetWork(home);
        await(home);

        assertNotNull(home.error);
        assertEquals(401, home.error.getCode());
    }

    private void await(final Heard<?> heard) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return heard.finished;
            }
        });
        // Finishing with neither a response nor an error would mean no outcome callback ran, so
        // that fails here.
        assertTrue(heard.response != null || heard.error != null);
    }

    /** Like the presenter's listeners: hands over the query and keeps what came back. */
    private static class Heard<T> implements NetWork4Base.OnDataSourceListener<T> {
        /**
         * Fields set by the callbacks and read by the test through await.
         */
        final QueryParameter query;
        T response;
        ErrorInfo error;
        boolean finished;

        Heard(QueryParameter query) {
            this.query = query;
        }

        @Override
        public void onPerData() {
        }

        @Override
        public void onFinishData() {
            finished = true;
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            error = err;
        }

        @Override
        public void onSuccessData(T response, Object tag) {
            this.response = response;
        }

        @Override
        public QueryParameter getQueryParameter() {
            return query;
        }
    }
}
