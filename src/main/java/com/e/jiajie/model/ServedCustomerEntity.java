/*
 * Paged list of served customers extending BaseBean: page_total, page and one phone string per
 * customer entry.
 */
package com.e.jiajie.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class ServedCustomerEntity extends BaseBean {

    private int page_total;
    private int page;
    private List<CustomersEntity> customers;

    public int getPage_total() {
        return page_total;
    }

    public int getPage() {
        return page;
    }

    public List<CustomersEntity> getCustomers() {
        return customers;
    }

    public static class CustomersEntity {
        private String customer_phone;

        public String getCustomer_phone() {
            return customer_phone;
        }

    }
}
