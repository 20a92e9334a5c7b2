/*
 * Plans driving routes with the Baidu map SDK's RoutePlanSearch and lists the route lines it
 * returns. onActivityCreated creates the search and binds the result listener, then watches both
 * address labels. On each label change the watchers show the loading bar and call startSearch,
 * which reads the four coordinates from the host at that moment. The driving-result callback
 * switches between the empty text and the list. A row click stores the chosen line on
 * MainApplication and opens RouteDetailActivity. The SDK instance is released in onDestroy.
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
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.e.jiajie.R;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.DistanceUtil;

/**
 * 驾车路线的界面
 * Shows driving routes between the start and end points held by the hosting RouteSearchActivity,
 * and searches again whenever either address label on that activity changes.
 */
public class DriverFragment extends Fragment {

    private TextView startAddressTv;
    private TextView endAddressTv;
    private View mView;
    private TextView driveRouteEmptyTv;
    private ProgressBar driveRouteLoadingPg;
    private ListView driveRouteListView;
    private RoutePlanSearch mSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as a field because the child views are looked up from it later, in
        // onActivityCreated.
        mView = inflater.inflate(R.layout.fragment_driver, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //创建RouteLineSearch实例
        mSearch = RoutePlanSearch.newInstance();
        // listener is a field initialised when the fragment is constructed, so it is already set
        // here.
        mSearch.setOnGetRoutePlanResultListener(listener);

        driveRouteEmptyTv = (TextView) mView.findViewById(R.id.drive_route_empty_tv);
        driveRouteLoadingPg = (ProgressBar) mView.findViewById(R.id.drive_route_loading_pg);
        driveRouteListView = (ListView) mView.findViewById(R.id.drive_route_listView);

        // The address labels belong to the activity's layout.
        startAddressTv = (TextView) getActivity().findViewById(R.id.start_address_tv);
        endAddressTv = (TextView) getActivity().findViewById(R.id.end_address_tv);

        // Every change to the label text starts a new search, including a change made in code.
        // Coordinates the host changes after setting the label are not used by that search.
        startAddressTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当修改经纬度时查询
                driveRouteEmptyTv.setVisibility(View.GONE);
                driveRouteLoadingPg.setVisibility(View.VISIBLE);
                driveRouteListView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                startSearch();
            }
        });

        // Same steps as for the start label, so changing either end triggers a new search.
        endAddressTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当修改经纬度时查询
                driveRouteEmptyTv.setVisibility(View.GONE);
                driveRouteLoadingPg.setVisibility(View.VISIBLE);
                driveRouteListView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                startSearch();
            }
        });

    }

    /**
     * Reads the coordinates from the host activity at call time.
     */
    private void startSearch() {
        try {
            // The cast and the SDK call sit inside the try. Any exception is only printed, and
            // because no result arrives, the loading bar shown by onTextChanged stays visible.
            RouteSearchActivity routeSearchActivity = (RouteSearchActivity) getActivity();
            double startLatitude = routeSearchActivity.getmStartLatitude();
            double startLongitude = routeSearchActivity.getmStartLongitude();
            double endLatitude = routeSearchActivity.getmEndLatitude();
            double endLongitude = routeSearchActivity.getmEndLongitude();

            // The nodes are built from coordinates only; no address text is sent to the search.
            PlanNode stNode = PlanNode.withLocation(new LatLng(startLatitude, startLongitude));
            PlanNode enNode = PlanNode.withLocation(new LatLng(endLatitude, endLongitude));
            // 驾车线路规划
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode).to(enNode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result callback for the search; only driving results are handled.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A null result, or any error code other than NO_ERROR, shows the empty text. The old
            // adapter stays on the hidden list.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                driveRouteEmptyTv.setVisibility(View.VISIBLE);
                driveRouteLoadingPg.setVisibility(View.GONE);
                driveRouteListView.setVisibility(View.GONE);
                return;
            }

            driveRouteEmptyTv.setVisibility(View.GONE);
            driveRouteLoadingPg.setVisibility(View.GONE);
            driveRouteListView.setVisibility(View.VISIBLE);
            // Each result gets a new adapter that wraps that result object, replacing the previous
            // list.
            driveRouteListView.setAdapter(new driveAdapter(getActivity(), drivingRouteResult));
        }
    };

    /**
     * Lists each driving route line of one result and opens the detail screen for the row that is
     * tapped.
     */
    class driveAdapter extends BaseAdapter {

        private Context mContext;
        private DrivingRouteResult mDrivingRouteResult;

        public driveAdapter(Context context, DrivingRouteResult drivingRouteResult) {
            mContext = context;
            mDrivingRouteResult = drivingRouteResult;
        }

        @Override
        public int getCount() {
            // One row per route line in the result.
            return mDrivingRouteResult.getRouteLines().size();
        }

        @Override
        public Object getItem(int position) {
            return mDrivingRouteResult.getRouteLines().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Same row layout as the bus and walk lists.
                convertView = View.inflate(mContext, R.layout.item_bus_route, null);
            }
            TextView driveRouteTextTv = (TextView) convertView.findViewById(R.id.bus_route_text_tv);
            TextView driveRouteTimeTv = (TextView) convertView.findViewById(R.id.bus_route_time_tv);
            TextView driveRouteDistanceTv = (TextView) convertView.findViewById(R.id.bus_route_walk_tv);
            final DrivingRouteLine resultItem = mDrivingRouteResult.getRouteLines().get(position);
            if (resultItem != null) {
                // Titles count from 1: the row at position 0 reads 方案 1.
                final String title = "方案 " + (position + 1);
                final String time = DateUtils.secondToMinuteOrHour((resultItem.getDuration()));
                // Duration and distance go through the project's formatters. The distance goes
                // into the view whose id names walking, because the row layout is shared.
                final String distance = DistanceUtil.mTokm(resultItem.getDistance());
                driveRouteTextTv.setText(title);
                driveRouteTimeTv.setText(time);
                driveRouteDistanceTv.setText(distance);

                // A new listener is set on every bind and replaces any listener left from the
                // row's earlier position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转至路线详情页面
                        Intent intent = new Intent(mContext, RouteDetailActivity.class);
                        // The route line is not put in the intent. It is handed over through the
                        // application object just before the detail screen starts.
                        MainApplication.getInstance().setmDrivingRouteLine(resultItem);
                        // Type code 1 stands for a driving plan on the detail screen.
                        intent.putExtra("route_plan_type", 1);
                        intent.putExtra("route_item_title", title);
                        intent.putExtra("route_item_time", time);
                        intent.putExtra("route_item_distance", distance);
                        // The start label is read when the row is tapped, so it carries the text
                        // shown at that time.
                        intent.putExtra("route_start_text", startAddressTv.getText().toString().trim());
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
        // mSearch is null if onActivityCreated never ran; otherwise the SDK instance is released
        // when the fragment is destroyed.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
