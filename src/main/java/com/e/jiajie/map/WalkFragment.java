/*
 * Plans walking routes between the start and end coordinates held by the hosting
 * RouteSearchActivity, using the Baidu RoutePlanSearch service. onCreateView must run first: it
 * inflates mView, and onActivityCreated then finds the child views through it, creates the search
 * object and watches the activity's start and end address text views. Each text change shows the
 * loading bar and then starts an asynchronous search. The result listener switches between the
 * empty, loading and list views and fills the list with one row per route line. Tapping a row
 * hands that route to RouteDetailActivity.
 */
package com.e.jiajie.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.e.jiajie.R;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.DistanceUtil;

public class WalkFragment extends Fragment {

    private TextView startAddressTv;
    private TextView endAddressTv;
    /**
     * Root view inflated in onCreateView; onActivityCreated finds the list, loading bar and empty
     * text through it, so it must be set before that callback runs.
     */
    private View mView;
    private TextView walkRouteEmptyTv;
    private ProgressBar walkRouteLoadingPg;
    private ListView walkRouteListView;
    /**
     * Created in onActivityCreated and released in onDestroy; walkingSearch delivers its result
     * asynchronously to listener.
     */
    private RoutePlanSearch mSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_walk, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //创建RouteLineSearch实例
        if (mSearch != null) mSearch.destroy();
        mSearch = RoutePlanSearch.newInstance();
        // listener is a field initialised while the fragment is built, so it is already non-null
        // here.
        mSearch.setOnGetRoutePlanResultListener(listener);

        walkRouteEmptyTv = (TextView) mView.findViewById(R.id.walk_route_empty_tv);
        walkRouteLoadingPg = (ProgressBar) mView.findViewById(R.id.walk_route_loading_pg);
        walkRouteListView = (ListView) mView.findViewById(R.id.walk_route_listView);

        // These two text views belong to the activity's layout, not the fragment's, so they are
        // looked up through getActivity() once the activity exists.
        startAddressTv = (TextView) getActivity().findViewById(R.id.start_address_tv);
        endAddressTv = (TextView) getActivity().findViewById(R.id.end_address_tv);

        startAddressTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当修改经纬度时查询
                walkRouteEmptyTv.setVisibility(View.GONE);
                walkRouteLoadingPg.setVisibility(View.VISIBLE);
                walkRouteListView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // startSearch reads coordinates from the activity, not from this text, so it uses
                // whatever values the activity holds when the text changes.
                startSearch();
            }
        });

        // Same handling as the start address: every edit of either address triggers a fresh
        // search.
        endAddressTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当修改经纬度时查询
                walkRouteEmptyTv.setVisibility(View.GONE);
                walkRouteLoadingPg.setVisibility(View.VISIBLE);
                walkRouteListView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                startSearch();
            }
        });

    }

    /**
     * Casts the host to RouteSearchActivity, builds start and end PlanNodes from its four
     * coordinates and asks for a walking route. The result arrives later in listener. If anything
     * in this block throws, including the cast, the stack trace is printed and no search request
     * is sent.
     */
    private void startSearch() {
        try {
            RouteSearchActivity routeSearchActivity = (RouteSearchActivity) getActivity();
            double startLatitude = routeSearchActivity.getmStartLatitude();
            double startLongitude = routeSearchActivity.getmStartLongitude();
            double endLatitude = routeSearchActivity.getmEndLatitude();
            double endLongitude = routeSearchActivity.getmEndLongitude();

            PlanNode stNode = PlanNode.withLocation(new LatLng(startLatitude, startLongitude));
            PlanNode enNode = PlanNode.withLocation(new LatLng(endLatitude, endLongitude));
            // 步行线路规划
            mSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode).to(enNode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only walking results are handled; the transit and driving callbacks are left empty.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            // A null result or any error code other than NO_ERROR shows the empty text, hides the
            // spinner and the list, and returns.
            if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                walkRouteEmptyTv.setVisibility(View.VISIBLE);
                walkRouteLoadingPg.setVisibility(View.GONE);
                walkRouteListView.setVisibility(View.GONE);
                return;
            }

            if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                walkRouteEmptyTv.setVisibility(View.VISIBLE);
                walkRouteLoadingPg.setVisibility(View.GONE);
                walkRouteListView.setVisibility(View.GONE);
            }

            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                walkRouteEmptyTv.setVisibility(View.GONE);
                walkRouteLoadingPg.setVisibility(View.GONE);
                walkRouteListView.setVisibility(View.VISIBLE);
                // A new adapter is built for each result, so the list always shows the latest
                // search.
                walkRouteListView.setAdapter(new walkAdapter(getActivity(),walkingRouteResult));
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }
    };

    /**
     * Lists the route lines of one WalkingRouteResult. Each row shows a numbered title, a
     * formatted duration and a formatted distance, and opens the detail screen when tapped.
     */
    class walkAdapter extends BaseAdapter{

        private Context mContext;
        private WalkingRouteResult mWalkingRouteResult;

        public walkAdapter(Context context, WalkingRouteResult walkingRouteResult) {
            mContext = context;
            mWalkingRouteResult = walkingRouteResult;
        }

        @Override
        public int getCount() {
            // Row count equals the number of route lines in the result.
            return mWalkingRouteResult.getRouteLines().size();
        }

        @Override
        public Object getItem(int position) {
            return mWalkingRouteResult.getRouteLines().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                // Rows reuse the bus route item layout, so the bus_route_* ids below are shared
                // with it.
                convertView = View.inflate(mContext,R.layout.item_bus_route,null);
            }
            TextView walkRouteTextTv = (TextView) convertView.findViewById(R.id.bus_route_text_tv);
            TextView walkRouteTimeTv = (TextView) convertView.findViewById(R.id.bus_route_time_tv);
            TextView walkRouteWalkTv = (TextView) convertView.findViewById(R.id.bus_route_walk_tv);
            final WalkingRouteLine resultItem = mWalkingRouteResult.getRouteLines().get(position);
            if (resultItem != null){
                // Titles are numbered from 1: position 0 shows "方案 1" and position 2 shows "方案 3".
                final String title = "方案 " + (position + 1);
                // Duration and distance are turned into display strings by the DateUtils and
                // DistanceUtil helpers; the same strings are passed on as extras when the row is
                // clicked.
                final String time = DateUtils.secondToMinuteOrHour((resultItem.getDuration()));
                final String distance = DistanceUtil.mTokm(resultItem.getDistance());
                walkRouteTextTv.setText(title);
                walkRouteTimeTv.setText(time);
                walkRouteWalkTv.setText(distance);

                // The listener is set again on every bind, replacing the one from a recycled row,
                // so a click opens this row's route.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转至路线详情页面
                        Intent intent = new Intent(mContext,RouteDetailActivity.class);
                        // The route line object goes through the MainApplication singleton rather
                        // than the Intent; the extras carry plan type 2 and the display strings.
                        MainApplication.getInstance().setmWalkingRouteLine(resultItem);
                        intent.putExtra("route_plan_type",2);
                        intent.putExtra("route_item_title",title);
                        intent.putExtra("route_item_time",time);
                        intent.putExtra("route_item_distance",distance);
                        // The start address text is read at click time, not when the row was
                        // bound.
                        intent.putExtra("route_start_text",startAddressTv.getText().toString().trim());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the search object created in onActivityCreated.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
