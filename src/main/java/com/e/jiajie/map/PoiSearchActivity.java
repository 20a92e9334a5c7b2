/*
 * Searches places by text through the network helper's place/search call and lists the matches for
 * picking. startSearch reads the keyword from the edit text, and the request's getQueryParameter
 * builds a fresh query from that keyword each time it starts. A success with results fills a list
 * shared with the adapter; a failure or no match shows a message in place of the list. Picking a
 * row checks the place's coordinates, then finishes the activity with the result intent.
 */
package com.e.jiajie.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.data.ConstantData;
import com.e.jiajie.map.baidusearch.AddressSearchModel;
import com.e.jiajie.map.baidusearch.PerAddressSearchModel;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址检索
 * Started by RouteSearchActivity for a start or end point. The extra "aunt_addrss" prefills the
 * search text (and searches at once when it is not empty); the chosen place goes back with
 * RESULT_OK as address, lat and lng (ConstantData.PoiSearchACToRouteSearchAC_*).
 */
public class PoiSearchActivity extends BaseActivity4ActionBar {

    /**
     * 地址检索，参数 query（检索的文字），返回 AddressSearchModel
     */
    private static final String PLACE_SEARCH = "place/search";

    private EditText keywordEt;
    private Button searchBtn;
    private ListView mListView;
    private TextView emptyTv;
    private String auntAddress;
    private String keyword;
    /**
     * Shared with PoiAdapter by reference and indexed directly by the row-click handler, so its
     * order matches the rows on screen.
     */
    private List<PerAddressSearchModel> lists = new ArrayList<>();
    private PoiAdapter poiAdapter;

    EJiaJieNetWork<AddressSearchModel> placeSearchNet = new EJiaJieNetWork<>(PLACE_SEARCH, AddressSearchModel.class, new NetWork4Base.OnDataSourceListener<AddressSearchModel>() {
        @Override
        public void onPerData() {
            // Progress is shown for every search and hidden when it ends, whether it succeeds or
            // fails.
            showProgress();
        }

        @Override
        public void onFinishData() {
            hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            // An empty error text falls back to the generic failure message.
            if (TextUtils.isEmpty(err.getMsg())) {
                setErr("检索失败，请重试");
            } else {
                setErr(err.getMsg());
            }
        }

        @Override
        public void onSuccessData(AddressSearchModel response, Object tag) {
            // A null reply, null results and an empty results list all end in the not-found
            // message.
            if (response != null && response.getResults() != null && response.getResults().size() > 0) {
                setData(response.getResults());
            } else {
                setErr("没有找到相关地址");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            // Built anew for each request from keyword, so keyword has to be set before start;
            // startSearch does this.
            return QueryParameter.Builder()
                    .put("query", keyword);
        }
    });

    @Override
    public void initLog() {
        log = LogUtils.getLog(PoiSearchActivity.class);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Read before the UI exists and used in onAfterCreate, once keywordEt is bound.
        auntAddress = getIntent().getStringExtra("aunt_addrss");
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_poi_search;
    }

    @Override
    public void initUI() {
        super.initUI();
        keywordEt = getView(R.id.poiSearch_keyword_et);
        searchBtn = getView(R.id.poiSearch_search_btn);
        mListView = getView(R.id.poiSearch_listView);
        emptyTv = getView(R.id.poiSearch_empty_tv);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                backToRouteSearch(lists.get(position));
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("地址搜索");
        superProBar();
        // A prefilled text (the worker's stored place) is searched at once.
        if (!TextUtils.isEmpty(auntAddress)) {
            keywordEt.setText(auntAddress);
            // Puts the cursor after the prefilled text.
            keywordEt.setSelection(auntAddress.length());
            startSearch();
        }
    }

    private void startSearch() {
        keyword = keywordEt.getText().toString().trim();
        // Blank or all-space input only shows a toast. No request is sent, and earlier results
        // stay on screen.
        if (TextUtils.isEmpty(keyword)) {
            ViewUtil.showAlterToast("请输入要搜索的地址");
            return;
        }
        placeSearchNet.start();
    }

    /**
     * Hands the chosen place back to RouteSearchActivity. A place without an address shows its
     * name instead.
     */
    private void backToRouteSearch(PerAddressSearchModel data) {
        // Lat and lng are boxed values. If the location or either value is missing, the pick is
        // refused with a toast and the screen stays open.
        if (data.getLocation() == null || data.getLocation().getLat() == null || data.getLocation().getLng() == null) {
            ViewUtil.showAlterToast("检索失败，请重试");
            return;
        }
        // Example: with an empty address and the name set, the name is what goes back as the
        // address.
        String address = TextUtils.isEmpty(data.getAddress()) ? data.getName() : data.getAddress();
        Intent intent = new Intent();
        intent.putExtra(ConstantData.PoiSearchACToRouteSearchAC_Address, address);
        // doubleValue unboxes the coordinates only after the null checks above have passed.
        intent.putExtra(ConstantData.PoiSearchACToRouteSearchAC_Lat, data.getLocation().getLat().doubleValue());
        intent.putExtra(ConstantData.PoiSearchACToRouteSearchAC_Lng, data.getLocation().getLng().doubleValue());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setData(List<PerAddressSearchModel> results) {
        // Cleared and refilled in place rather than replaced, because the adapter keeps a
        // reference to this same list.
        lists.clear();
        lists.addAll(results);
        // The adapter is made on the first success only; later searches just notify it.
        if (poiAdapter == null) {
            poiAdapter = new PoiAdapter(this, lists);
            mListView.setAdapter(poiAdapter);
        } else {
            poiAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.VISIBLE);
        emptyTv.setVisibility(View.GONE);
    }

    /**
     * The list is hidden but not cleared, so the next successful search replaces its contents.
     */
    private void setErr(String message) {
        emptyTv.setText(message);
        emptyTv.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * One row per place: its name and address.
     */
    class PoiAdapter extends BaseAdapter {
        private Context mContext;
        private List<PerAddressSearchModel> list;

        public PoiAdapter(Context context, List<PerAddressSearchModel> list) {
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
                // Recycled rows are reused, and both texts are set on every bind so no value
                // carries over from an earlier row.
                convertView = View.inflate(mContext, R.layout.item_poi_search_lv, null);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_poiName_tv);
            TextView addressTv = (TextView) convertView.findViewById(R.id.item_poiAddress_tv);
            PerAddressSearchModel data = list.get(position);
            nameTv.setText(data.getName());
            addressTv.setText(data.getAddress());
            return convertView;
        }
    }
}
