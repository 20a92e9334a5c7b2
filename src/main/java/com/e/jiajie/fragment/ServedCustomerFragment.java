/*
 * Shows a paged list of served customers fetched from ApiData.GET_SERVED_CUSTOMERS, with
 * pull-to-refresh on top and a load-more footer at the bottom. requestData writes the page into
 * the query parameters that the network listener returns, then starts the one shared request. Its
 * callbacks lead to setData or setErr, which share the fields page and isLoadNextData. On page 1
 * the list is replaced and the adapter rebuilt, later pages are appended, and a short, empty or
 * failed later page ends paging until the next refresh. Tapping a row opens SelectAddressActivity
 * for that customer's phone.
 */
package com.e.jiajie.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.activity.HelpOrderActivity;
import com.e.jiajie.activity.SelectAddressActivity;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.ApiData;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.model.ServedCustomerEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务过的用户
 */
public class ServedCustomerFragment extends BaseFragment {
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private CustomerAdapter customerAdapter;
    /**
     * parameter is what getQueryParameter hands the request. setParameter rebuilds it from the
     * cleared queryParameter before each start, so it always carries the page of the latest call.
     */
    private QueryParameter parameter, queryParameter = QueryParameter.Builder();
    /**
     * Next page to ask for on load-more. requestData(1) resets it to 1, and it only moves on after
     * a non-empty success, so after a failed first page later loads still ask for page 1.
     */
    private int page = 1;
    // 返回条数小于每页条数时不再加载下一页
    private boolean isLoadNextData = true;
    private TextView exceptionTv;
    EJiaJieNetWork<ServedCustomerEntity> getServedCustomerNet = new EJiaJieNetWork<ServedCustomerEntity>(ApiData.GET_SERVED_CUSTOMERS, ServedCustomerEntity.class, new NetWork4Base.OnDataSourceListener<ServedCustomerEntity>() {
        @Override
        public void onPerData() {
            // Progress is shown and hidden around every request, whatever page it is for.
            baseActivity.showProgress();
        }

        @Override
        public void onFinishData() {
            baseActivity.hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            setErr(err.getMsg());
        }

        @Override
        public void onSuccessData(ServedCustomerEntity response, Object tag) {
            // A null reply is handled like a failure, with its own message.
            if (response != null) {
                setData(response);
            } else {
                setErr("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_versatile_listview, null);
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mListView = (ListView) view.findViewById(R.id.listView);
        exceptionTv = (TextView) view.findViewById(R.id.exception_tv);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts from page 1, which also turns load-more back on.
                requestData(1);
            }
        });
        mSwipeRefreshLayout.setFooterView(getActivity(), mListView);
        mSwipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // After the last page, the load-more gesture only closes the footer and sends no
                // request.
                if (isLoadNextData) {
                    requestData(page);
                } else {
                    mSwipeRefreshLayout.setLoading(false);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The customer's addresses open for result 10007 on the host activity, which then
                // shows the order history tab.
                ServedCustomerEntity.CustomersEntity data = lists.get(position);
                // The cast needs the fragment to be hosted by HelpOrderActivity; any other host
                // throws ClassCastException on tap.
                SelectAddressActivity.actionStart((HelpOrderActivity) getActivity(), data.getCustomer_phone());
            }
        });
    }

    @Override
    public void initData(View view) {
        super.initData(view);
        // The first load, once the views from initUI are bound.
        requestData(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list is reloaded from page 1.
        if (!hidden) {
            requestData(1);
        }
    }

    private void requestData(int pageNum) {
        // Only a page-1 request resets the paging state; a load-more request leaves page and
        // isLoadNextData as they are.
        if (1 == pageNum) {
            page = 1;
            isLoadNextData = true;
        }
        setParameter(pageNum);
        getServedCustomerNet.start();
    }

    public void setParameter(int page) {
        // Cleared first, so no keys from an earlier request remain when page and limit are put.
        queryParameter.clear();
        parameter = queryParameter
                .put("page", page)// 页数
                .put("limit", GlobalConstant.PAGE_NUM);// 条数
    }

    private List<ServedCustomerEntity.CustomersEntity> lists = new ArrayList<>();

    private void setData(ServedCustomerEntity response) {
        if (response.getCustomers() != null && response.getCustomers().size() > 0) {
            // page is still 1 only for a first load or a refresh, so this branch replaces the
            // rows. Building a new adapter also covers the first load, when customerAdapter is
            // still null.
            if (1 == page) {
                lists.clear();
                lists.addAll(response.getCustomers());
                customerAdapter = new CustomerAdapter(getActivity(), lists);
                mListView.setAdapter(customerAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setVisibility(View.VISIBLE);
                exceptionTv.setVisibility(View.GONE);
            } else {
                // This append branch relies on customerAdapter, which exists because page only
                // moves past 1 after a first page has succeeded.
                lists.addAll(response.getCustomers());
                customerAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setLoading(false);
            }
            // The next page comes from the page number the server reports, not from a local count.
            // For example, a reply for page 2 sets page to 3.
            page = response.getPage() + 1;
            // Example: with PAGE_NUM at 10, a reply of 7 rows is taken as the last page, so
            // load-more stops until the next refresh.
            if (GlobalConstant.PAGE_NUM > response.getCustomers().size()) {
                // 返回条数小于每页条数时不再加载下一页
                isLoadNextData = false;
                mSwipeRefreshLayout.setLoading(false);
            }
        } else {
            // An empty list counts as an error. On page 1 it shows the message; on later pages it
            // just ends paging.
            setErr("数据为空");
        }
    }

    private void setErr(String message) {
        exceptionTv.setText(message);
        // On a later page the message text is set, but the list stays visible and only paging
        // stops.
        if (1 == page) {
            mListView.setVisibility(View.GONE);
            exceptionTv.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            isLoadNextData = false;
            mSwipeRefreshLayout.setLoading(false);
        }
    }

    /**
     * One row per customer, showing the phone number.
     */
    class CustomerAdapter extends BaseAdapter {
        private Context mContext;
        private List<ServedCustomerEntity.CustomersEntity> list;

        public CustomerAdapter(Context context, List<ServedCustomerEntity.CustomersEntity> list) {
            this.mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_served_customer_lv, null);
            }
            TextView customerPhoneTv = (TextView) convertView.findViewById(R.id.item_customerPhone_tv);
            customerPhoneTv.setText(list.get(position).getCustomer_phone());
            return convertView;
        }
    }
}
