/*
 * Checks that the address picker replaces its list with an error text when no addresses come back.
 * It covers one customer whose request gives a data error and one with no service record.
 * message() waits until err_tv is visible, requires the list to be GONE, and returns the shown
 * text.
 */
package com.e.jiajie.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;

public class SelectAddressActivityTest extends AppTest {

    @Test
    public void aCustomerWithoutAddressesOrAServerRefusalShowsAMessageInsteadOfTheList() throws Exception {
        loggedInAs(TOKEN_1);
        // Each phone maps to a different server answer, so each call gets its own freshly started
        // screen.
        assertEquals("数据错误", message(start(SelectAddressActivity.class, forCustomer("13900000003"))));
        assertEquals("没有该客户的服务记录", message(start(SelectAddressActivity.class, forCustomer("13900000009"))));
    }

    private Intent forCustomer(String phone) {
        return new Intent(app, SelectAddressActivity.class).putExtra("customerPhone", phone);
    }

    private String message(final SelectAddressActivity addresses) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return addresses.findViewById(R.id.err_tv).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, addresses.findViewById(R.id.lv).getVisibility());
        return ((TextView) addresses.findViewById(R.id.err_tv)).getText().toString();
    }
}
