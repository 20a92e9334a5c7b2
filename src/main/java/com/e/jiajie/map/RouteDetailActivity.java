/*
 * Shows one planned route in detail: a map with the route drawn on it, a summary of title, time
 * and distance, and a list of step instructions. The route kind comes from the "route_plan_type"
 * extra, where 0 is transit, 1 is driving and 2 is walking, and the same value selects a branch in
 * each of the three setup methods. The route line objects are not carried in the Intent; they are
 * read from the MainApplication singleton, so they must be stored there before this screen opens.
 * The MapView's lifecycle is forwarded from the activity's own callbacks.
 */
package com.e.jiajie.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.MainApplication;

public class RouteDetailActivity extends BaseActivity4ActionBar {

    private MapView mMapView;
    /**
     * Controller for the map inside mMapView; initUI takes it from the view, and addOverlay draws
     * on it.
     */
    private BaiduMap mBaidumap;
    private TextView map_title_tv;
    private TextView map_time_tv;
    private TextView map_distance_tv;
    private ImageView walk_icon_iv;
    private ListView route_detail_listView;

    @Override
    public void initLog() {
        log = LogUtils.getLog(RouteDetailActivity.class);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_route_detail;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // onAfterCreate writes into the TextViews, ImageView and ListView found by initUI, so
        // those fields must already be assigned when it runs.
        super.onAfterCreate(savedInstanceState);
        inItActionBar(R.string.title_activity_reference_route);
        superProBar();
        //初始化地图信息
        Intent intent = getIntent();
        if (intent != null) {
            // The default of 3 matches no case in the three switch statements. With the extra
            // missing, the summary keeps its layout text, the map gets no overlay and the list
            // gets no adapter.
            int route_plan_type = intent.getIntExtra("route_plan_type", 3);
            String route_item_title = intent.getStringExtra("route_item_title");
            String route_item_time = intent.getStringExtra("route_item_time");
            String route_item_distance = intent.getStringExtra("route_item_distance");
            // Not route data: this text only fills the list header row built in
            // setRouteDetailAdapter.
            String route_start_text = intent.getStringExtra("route_start_text");
            //初始化
            initMapInfoData(route_plan_type, route_item_title, route_item_time, route_item_distance);
            //添加覆盖物
            addOverlay(route_plan_type);
            //listView item数据
            setRouteDetailAdapter(route_plan_type, route_start_text);

        }
    }

    @Override
    public void initUI() {
        super.initUI();
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaidumap = mMapView.getMap();
        map_title_tv = (TextView) findViewById(R.id.map_title_tv);
        map_time_tv = (TextView) findViewById(R.id.map_time_tv);
        map_distance_tv = (TextView) findViewById(R.id.map_distance_tv);
        walk_icon_iv = (ImageView) findViewById(R.id.walk_icon_iv);
        route_detail_listView = (ListView) findViewById(R.id.route_detail_listView);

    }

    //数据适配器
    private void setRouteDetailAdapter(int route_plan_type, String route_start_text) {
        // The header reuses the step row layout, so the start text looks like a first step. Its
        // icon view is left as the layout defines it.
        View viewHeader = View.inflate(this, R.layout.item_route_detail, null);
        TextView route_detail_text_tv = (TextView) viewHeader.findViewById(R.id.route_detail_text_tv);
        route_detail_text_tv.setText(route_start_text);
        switch (route_plan_type) {
            case 0:
                // The header is added before setAdapter because older Android versions reject
                // addHeaderView once an adapter is set. Each case repeats this same order.
                route_detail_listView.addHeaderView(viewHeader);
                // The adapter gets the same MainApplication route line that addOverlay draws, so
                // the list and the map show the same route.
                route_detail_listView.setAdapter(new busDetailAdapter(RouteDetailActivity.this, MainApplication.getInstance().getmTransitRouteLine()));
                break;
            case 1:
                route_detail_listView.addHeaderView(viewHeader);
                route_detail_listView.setAdapter(new driverDetailAdapter(RouteDetailActivity.this, MainApplication.getInstance().getmDrivingRouteLine()));
                break;

            case 2:
                route_detail_listView.addHeaderView(viewHeader);
                route_detail_listView.setAdapter(new walkAdapter(RouteDetailActivity.this, MainApplication.getInstance().getmWalkingRouteLine()));
                break;

        }
    }

    private void initMapInfoData(int route_plan_type, String route_item_title, String route_item_time, String route_item_distance) {
        // Transit and walking fall through to one branch. Driving sets the same three texts and
        // also swaps the icon to map_route_mph; for the other two types the icon stays as the
        // layout defines it.
        switch (route_plan_type) {
            case 0:
            case 2:
                map_title_tv.setText(route_item_title);
                map_time_tv.setText(route_item_time);
                map_distance_tv.setText(route_item_distance);
                break;
            case 1:
                map_title_tv.setText(route_item_title);
                map_time_tv.setText(route_item_time);
                map_distance_tv.setText(route_item_distance);
                walk_icon_iv.setImageResource(R.drawable.map_route_mph);
                break;
        }
    }

    private void addOverlay(int route_plan_type) {
        // In each case the overlay is registered as the map's marker click listener, given its
        // route line, added, and then zoomed. zoomToSpan fits the camera to what addToMap has
        // placed, so it comes last.
        switch (route_plan_type) {
            case 0:
                TransitRouteOverlay overlay_bus = new MyTransitRouteOverlay(mBaidumap);
                // The overlay handles the map's marker taps. Only one listener is set, for the
                // single route this screen shows.
                mBaidumap.setOnMarkerClickListener(overlay_bus);
                overlay_bus.setData(MainApplication.getInstance().getmTransitRouteLine());
                overlay_bus.addToMap();
                overlay_bus.zoomToSpan();
                break;
            case 1:
                DrivingRouteOverlay overlay_driver = new MyDrivingRouteOverlay(mBaidumap);
                mBaidumap.setOnMarkerClickListener(overlay_driver);
                overlay_driver.setData(MainApplication.getInstance().getmDrivingRouteLine());
                overlay_driver.addToMap();
                overlay_driver.zoomToSpan();
                break;
            case 2:
                WalkingRouteOverlay overlay_walk = new MyWalkingRouteOverlay(mBaidumap);
                mBaidumap.setOnMarkerClickListener(overlay_walk);
                overlay_walk.setData(MainApplication.getInstance().getmWalkingRouteLine());
                overlay_walk.addToMap();
                overlay_walk.zoomToSpan();
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView must be told of destroy, resume and pause so the map releases or restarts
        // its resources. The null check covers a callback that arrives before initUI has assigned
        // the view.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * 当前类的适配器
     * 公交
     */
    class busDetailAdapter extends BaseAdapter {
        private Context mContext;
        private TransitRouteLine mTransitRouteLine;

        public busDetailAdapter(Context mContext, TransitRouteLine mTransitRouteLine) {
            this.mContext = mContext;
            this.mTransitRouteLine = mTransitRouteLine;
        }

        @Override
        public int getCount() {
            // The row count is the number of steps in the route line, not counting the header the
            // ListView adds above them.
            return mTransitRouteLine.getAllStep().size();
        }

        @Override
        public Object getItem(int position) {
            return mTransitRouteLine.getAllStep().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since steps carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the ListView has no recycled view to hand over.
            // Otherwise the old row's TextView and ImageView are reused and overwritten below.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_route_detail, null);
            }
            //获取结点
            TextView route_detail_text_tv = (TextView) convertView.findViewById(R.id.route_detail_text_tv);
            ImageView route_detail_icon_iv = (ImageView) convertView.findViewById(R.id.route_detail_icon_iv);
            //获取结点
            if (mTransitRouteLine != null) {
                TransitRouteLine.TransitStep transitStep = mTransitRouteLine.getAllStep().get(position);
                if (transitStep != null) {
                    // Walking steps get the walk icon. Bus and subway steps both get the bus icon,
                    // and all three branches show the step's instruction text.
                    if (transitStep.getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING)) {
                        route_detail_text_tv.setText(transitStep.getInstructions());
                        route_detail_icon_iv.setBackgroundResource(R.drawable.map_route_detai_walk);
                    } else if (transitStep.getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE)) {
                        route_detail_text_tv.setText(transitStep.getInstructions());
                        route_detail_icon_iv.setBackgroundResource(R.drawable.map_route_detail_bus);

                    } else if (transitStep.getStepType().equals(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY)) {
                        route_detail_text_tv.setText(transitStep.getInstructions());
                        route_detail_icon_iv.setBackgroundResource(R.drawable.map_route_detail_bus);
                    }
                }

            }
            return convertView;
        }
    }

    /**
     * 当前类的适配器
     * 驾车
     */
    class driverDetailAdapter extends BaseAdapter {
        private Context mContext;
        private DrivingRouteLine mDrivingRouteLine;

        public driverDetailAdapter(Context mContext, DrivingRouteLine mDrivingRouteLine) {
            this.mContext = mContext;
            this.mDrivingRouteLine = mDrivingRouteLine;
        }

        @Override
        public int getCount() {
            // For example, a route line with 5 steps gives 5 rows, and with the header the
            // ListView shows 6.
            return mDrivingRouteLine.getAllStep().size();
        }

        @Override
        public Object getItem(int position) {
            return mDrivingRouteLine.getAllStep().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_route_detail, null);
            }
            //获取结点
            TextView route_detail_text_tv = (TextView) convertView.findViewById(R.id.route_detail_text_tv);
            ImageView route_detail_icon_iv = (ImageView) convertView.findViewById(R.id.route_detail_icon_iv);
            //获取结点
            if (mDrivingRouteLine != null) {
                DrivingRouteLine.DrivingStep drivingStep = mDrivingRouteLine.getAllStep().get(position);
                if (drivingStep != null) {
                    // Each of the three adapters uses setBackgroundResource for the icon, so the
                    // image is drawn as the background, not as the source.
                    route_detail_text_tv.setText(drivingStep.getInstructions());
                    route_detail_icon_iv.setBackgroundResource(R.drawable.map_route_detai_drive);
                }

            }
            return convertView;
        }
    }

    /**
     * 当前类的适配器
     * 步行
     */
    class walkAdapter extends BaseAdapter {
        private Context mContext;
        private WalkingRouteLine mWalkingRouteLine;

        public walkAdapter(Context mContext, WalkingRouteLine mWalkingRouteLine) {
            this.mContext = mContext;
            this.mWalkingRouteLine = mWalkingRouteLine;
        }

        @Override
        public int getCount() {
            // The count and the row lookups all use the same getAllStep list, so a position from
            // getView is always within the size returned here.
            return mWalkingRouteLine.getAllStep().size();
        }

        @Override
        public Object getItem(int position) {
            return mWalkingRouteLine.getAllStep().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_route_detail, null);
            }
            //获取结点
            TextView route_detail_text_tv = (TextView) convertView.findViewById(R.id.route_detail_text_tv);
            ImageView route_detail_icon_iv = (ImageView) convertView.findViewById(R.id.route_detail_icon_iv);
            //获取结点
            if (mWalkingRouteLine != null) {
                WalkingRouteLine.WalkingStep walkingStep = mWalkingRouteLine.getAllStep().get(position);
                if (walkingStep != null) {
                    route_detail_text_tv.setText(walkingStep.getInstructions());
                    route_detail_icon_iv.setBackgroundResource(R.drawable.map_route_detai_walk);
                }
            }
            return convertView;

        }
    }

    //所有定义的公交覆盖物
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
    }

    //所有定义的驾车覆盖物
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        /**
         * addOverlay stores this as a DrivingRouteOverlay and registers it as the marker click
         * listener, so any override added here takes effect there.
         */
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
    }

    //所有定义的步行覆盖物
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        /**
         * Built only for route type 2, and it draws the same walking route line that walkAdapter
         * lists.
         */
        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
    }

}
