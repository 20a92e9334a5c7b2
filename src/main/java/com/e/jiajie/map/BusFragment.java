/*
 * Lists public-transit routes between two points chosen in the host RouteSearchActivity and lets
 * the user open one route's details. The start and end text views belong to the activity, not the
 * fragment; whenever either text changes, the list is hidden, a spinner shown, and a transit
 * search is started with coordinates read from the activity and the user's city. The search result
 * arrives asynchronously in listener, which switches to either the empty message or a list backed
 * by busAdapter. Tapping a row stores the chosen route line in the application object and starts
 * RouteDetailActivity with its summary texts.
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

import az.mxl.lib.log.LogUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.e.jiajie.R;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.model.UserDataModel;
import com.e.jiajie.utils.DateUtils;

import java.util.List;

/**
 * 公交路线的界面
 */
public class BusFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; onActivityCreated looks up the list, empty message and
     * spinner inside it.
     */
    private View mView;

    private ListView mListView;
    // 起点文本框
    private TextView mStartAddressTv;
    // 终点文本框
    private TextView mEndAddressTv;
    /**
     * Created in onActivityCreated and released in onDestroy; one instance serves every search,
     * and each successful result replaces the list.
     */
    private RoutePlanSearch mSearch;
    //公交路线为空的的文本
    private TextView mBusRouteEmptyTv;
    private ProgressBar mRusRouteLoadingPg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bus, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These two are found through getActivity(), so the host layout must contain
        // start_address_tv and end_address_tv or the watchers below fail on null.
        mStartAddressTv = (TextView) getActivity().findViewById(R.id.start_address_tv);
        mEndAddressTv = (TextView) getActivity().findViewById(R.id.end_address_tv);
        mListView = (ListView) mView.findViewById(R.id.bus_route_listView);
        mBusRouteEmptyTv = (TextView) mView.findViewById(R.id.bus_route_empty_tv);
        mRusRouteLoadingPg = (ProgressBar) mView.findViewById(R.id.bus_route_loading_pg);

        mSearch = RoutePlanSearch.newInstance();
        // The listener field is assigned during construction, before this call, so it is never
        // null here.
        mSearch.setOnGetRoutePlanResultListener(listener);
        //文字改变监听
        mStartAddressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit hides old results and shows the spinner at once, before afterTextChanged
            // starts the search; the spinner stays until listener handles a result.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mListView.setVisibility(View.GONE);
                mBusRouteEmptyTv.setVisibility(View.GONE);
                mRusRouteLoadingPg.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change, including one set in code, starts a new search; the text
                // itself is not used, only the activity's coordinates.
                startSearch();
            }
        });

        // Same sequence as the start field, so a change to either end reruns the search.
        mEndAddressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mListView.setVisibility(View.GONE);
                mBusRouteEmptyTv.setVisibility(View.GONE);
                mRusRouteLoadingPg.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                startSearch();
            }
        });
    }

    private void startSearch() {

        try {
            // The cast fails if the host is another activity; the catch prints the exception and
            // no search starts, leaving the spinner visible.
            RouteSearchActivity routeSearchActivity = (RouteSearchActivity) getActivity();
            double startLatitude = routeSearchActivity.getmStartLatitude();
            double startLongitude = routeSearchActivity.getmStartLongitude();
            double endLatitude = routeSearchActivity.getmEndLatitude();
            double endLongitude = routeSearchActivity.getmEndLongitude();
            // 创建公交路线搜索参数
            PlanNode stNode = PlanNode.withLocation(new LatLng(startLatitude, startLongitude));
            PlanNode enNode = PlanNode.withLocation(new LatLng(endLatitude, endLongitude));
            // The city comes from UserDataModel, so the search is scoped to the user's stored city
            // rather than one derived from the points.
            mSearch.transitSearch(new TransitRoutePlanOption()
                    .from(stNode)
                    .city(UserDataModel.getInstance().getCity())
                    .to(enNode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            // A null result or any error shows the empty message; null returns here because
            // result.error cannot be read.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                LogUtils.d4defualtTag("未找到结果");
                mBusRouteEmptyTv.setVisibility(View.VISIBLE);
                mRusRouteLoadingPg.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                if (result == null) {
                    return;
                }
            }
            // An ambiguous address also returns early. Other errors fall through to the success
            // check below, which fails, so the empty state set above stays.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                LogUtils.d4defualtTag("起终点或途经点地址有岐义，通过以下接口获取建议查询信息");
                mBusRouteEmptyTv.setVisibility(View.VISIBLE);
                mRusRouteLoadingPg.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                LogUtils.d4defualtTag("检索成功");
                mRusRouteLoadingPg.setVisibility(View.GONE);
                mBusRouteEmptyTv.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // A new adapter is built per result, holding that result for the rows to read.
                mListView.setAdapter(new busAdapter(getActivity(), result));
            }
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onActivityCreated ran.
        if (mSearch != null) mSearch.destroy();
    }

    /**
     * listVIew的item的适配器
     */
    class busAdapter extends BaseAdapter {
        /**
         * Holds the whole result; getCount, getItem and getView read route lines from it by
         * position.
         */
        private TransitRouteResult result;
        private Context mContext;

        public busAdapter(Context mContext, TransitRouteResult result) {
            this.mContext = mContext;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.getRouteLines().size();
        }

        @Override
        public Object getItem(int position) {
            return result.getRouteLines().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when convertView is given, so the texts and click listener are set
            // again below for each route line.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_bus_route, null);
            }
            TextView busRouteTextTv = (TextView) convertView.findViewById(R.id.bus_route_text_tv);
            TextView busRouteTimeTv = (TextView) convertView.findViewById(R.id.bus_route_time_tv);
            TextView busRouteWalkTv = (TextView) convertView.findViewById(R.id.bus_route_walk_tv);
            final TransitRouteLine resultItem = result.getRouteLines().get(position);
            List<TransitRouteLine.TransitStep> stepList = resultItem.getAllStep();

            StringBuffer sb = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            int walkDistance = 0;
            // Walking steps add their distance: two walking steps of 300 and 250 metres give
            // walkDistance 550, shown as 550米.
            for (TransitRouteLine.TransitStep s : stepList) {
                if (s != null) {
                    sb2.append(s.getInstructions());
                    if (s.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                        walkDistance += s.getDistance();
                        LogUtils.d4defualtTag("步行：类型-" + s.getStepType() + "   信息：" + s.getInstructions());

                    }
                    // Each step with vehicle info appends its title and a dash, so titles A then B
                    // build A-B-; the trailing dash is cut before use to give A-B.
                    VehicleInfo v = s.getVehicleInfo();
                    if (v != null) {
                        sb.append(v.getTitle()).append("-");
                    }
                    if (s.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY) {
                        LogUtils.d4defualtTag("驾车：类型-" + s.getStepType() + "   信息：" + s.getInstructions());
                    }
                    if (s.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE) {
                        LogUtils.d4defualtTag("公交：类型-" + s.getStepType() + "   信息：" + s.getInstructions());
                    }

                }
            }

            // 去掉末尾的 "-"，纯步行路线没有车次
            final String title = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
            if (resultItem != null) {
                final String time = DateUtils.secondToMinuteOrHour(resultItem.getDuration());
                busRouteTimeTv.setText(time);
                busRouteTextTv.setText(title);
                busRouteWalkTv.setText(walkDistance + "米");
                // A final copy is needed for the anonymous click listener, since walkDistance was
                // changed in the loop.
                final int finalWalkDistance = walkDistance;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RouteDetailActivity.class);
                        // The route line is handed over through the application object, not the
                        // intent, and set before startActivity.
                        MainApplication.getInstance().setmTransitRouteLine(resultItem);
                        intent.putExtra("route_plan_type", 0);
                        intent.putExtra("route_item_title", title);
                        intent.putExtra("route_item_time", time);
                        intent.putExtra("route_item_distance", finalWalkDistance + "米");
                        // The start address is read when the row is tapped, so it reflects the
                        // field's current text, trimmed.
                        intent.putExtra("route_start_text", mStartAddressTv.getText().toString().trim());
                        LogUtils.d4defualtTag("跳转获得文本框地址：" + mStartAddressTv.getText().toString().trim());
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }
    }
}
