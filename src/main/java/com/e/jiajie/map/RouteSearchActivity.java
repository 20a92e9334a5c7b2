/*
 * Lets the user set the start and end of a route and switch between bus, drive and walk pages that
 * share one set of coordinates. The end point comes from the launching intent's extras. The start
 * point comes from a chooser dialog that opens on entry: it either fetches the worker's stored
 * place over the network and sends it to PoiSearchActivity, or reads a device location fix. The
 * start and end coordinates are kept in fields behind public getters and setters. onClick, the
 * location callback, the network listener and onActivityResult all write to those fields and to
 * the two address views, and hide the shared dialog.
 */
package com.e.jiajie.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.map.model.AuntAddressEntity;
import com.e.jiajie.model.UserDataModel;
import com.e.jiajie.utils.LocationListennerProxy;
import com.e.jiajie.utils.Map4Line;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * One onClick handles the three tabs, both address views and the two rows inside the chooser
 * dialog, all told apart by view id.
 */
public class RouteSearchActivity extends BaseActivity4ActionBar implements View.OnClickListener, LocationListennerProxy.MyLocationListenner {
    private RelativeLayout mTabBusRl;
    private RelativeLayout mTabdriveRl;
    private RelativeLayout mTabWalkRl;
    private TextView mBusTextTv;
    private TextView mDriveTextTv;
    private TextView mWalkTextTv;
    private ImageView mBusIconIv;
    private ImageView mDriveIconIv;
    private ImageView mWalkIconIv;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private TextView mStartAddressTv;
    private TextView mEndAddressTv;
    private View mBusBottomLine;
    private View mDriveBottomLine;
    private View mWalkBottomLine;

    private GeoCoder mGeoCoder;

    /**
     * All four coordinates stay 0.0 until set: the end values come from the intent or an end
     * search result, and the start values from a location fix or a start search result.
     */
    private double mStartLongitude;
    private double mStartLatitude;
    private double mEndLongitude;
    private double mEndLatitude;

    public double getmStartLongitude() {
        return mStartLongitude;
    }

    public void setmStartLongitude(double mStartLongitude) {
        this.mStartLongitude = mStartLongitude;
    }

    public double getmStartLatitude() {
        return mStartLatitude;
    }

    public void setmStartLatitude(double mStartLatitude) {
        this.mStartLatitude = mStartLatitude;
    }

    public double getmEndLongitude() {
        return mEndLongitude;
    }

    public void setmEndLongitude(double mEndLongitude) {
        this.mEndLongitude = mEndLongitude;
    }

    public double getmEndLatitude() {
        return mEndLatitude;
    }

    public void setmEndLatitude(double mEndLatitude) {
        this.mEndLatitude = mEndLatitude;
    }


    @Override
    public void initLog() {
        log = LogUtils.getLog(RouteSearchActivity.class);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_route_search;
    }

    @Override
    public void initUI() {
        super.initUI();

        mViewPager = getView(R.id.mViewPager);
        // With three pages, a limit of two keeps every fragment alive from any page; from page 0,
        // pages 1 and 2 are both within two.
        mViewPager.setOffscreenPageLimit(2);

        //tab上的布局
        mTabBusRl = getView(R.id.tab_bus_rl);
        mTabdriveRl = getView(R.id.tab_drive_rl);
        mTabWalkRl = getView(R.id.tab_walk_rl);

        //设置文字和小圆圈的布局
        mBusIconIv = getView(R.id.bus_icon_iv);
        mDriveIconIv = getView(R.id.drive_icon_iv);
        mWalkIconIv = getView(R.id.walk_icon_iv);

        mBusTextTv = getView(R.id.bus_text_tv);
        mDriveTextTv = getView(R.id.drive_text_tv);
        mWalkTextTv = getView(R.id.walk_text_tv);

        mBusBottomLine = getView(R.id.bus_bottom_line);
        mDriveBottomLine = getView(R.id.drive_bottom_line);
        mWalkBottomLine = getView(R.id.walk_buttom_line);

        //初始地址参数
        mStartAddressTv = getView(R.id.start_address_tv);
        mEndAddressTv = getView(R.id.end_address_tv);

        //给tab页一个监听
        mTabBusRl.setOnClickListener(this);
        mTabdriveRl.setOnClickListener(this);
        mTabWalkRl.setOnClickListener(this);
        //给tab注册显示地址的监听
        mStartAddressTv.setOnClickListener(this);
        mEndAddressTv.setOnClickListener(this);

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        superProBar();
        initFragment();
        initUiData();
        // The chooser is created last, so it opens as soon as the screen is ready.
        showSearchDailog();
    }
    /**
     * The hide calls in positioningSuccess, the geocoder listener and onSuccessData all use this
     * field, and onPause and showSearchDailog dismiss it.
     */
    private AlertDialog dialog;
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        // The dialog is dismissed on every pause, so after returning from PoiSearchActivity it
        // stays closed until the start address is tapped again.
        dialog.dismiss();
    }

    /**
     * Each call creates a new dialog and overwrites the field, so an earlier dialog that was only
     * hidden is dismissed first. Both rows in the dialog route back to this activity's onClick
     * through their view ids.
     */
    private void showSearchDailog(){
        if (dialog != null) dialog.dismiss();
        View dialogView=View.inflate(this, R.layout.dialog_map_choice_address, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
         dialog = builder.setView(dialogView).setCancelable(true).create();
        dialog.show();
        TextView myAddressTv=(TextView) dialogView.findViewById(R.id.my_address_tv);
        TextView locationAddressTv=(TextView) dialogView.findViewById(R.id.location_address_tv);
        myAddressTv.setOnClickListener(this);
        locationAddressTv.setOnClickListener(this);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag=false;
                // Back closes the chooser and finishes the whole activity, and returning true
                // consumes the key so the dialog's own cancel handling does not also run.
                if(keyCode ==  KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    finish();
                    flag=true;
                }
                return flag;
            }
        });
    }



    private void initUiData() {
        Intent intent = getIntent();
        // The coordinates arrive as strings. The action bar button passes the raw strings,
        // together with the place and city, to Map4Line.startBaiduMap unchanged.
        final String latitude = intent.getStringExtra("latitude");
        final String longitude = intent.getStringExtra("longitude");
        final String cityName = intent.getStringExtra("cityName");
        final String orderPlace = intent.getStringExtra("orderPlace");
        inItActionBar4TwoBtn(R.string.title_activity_reference_route, R.string.title_right_other_map, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把服务商的位置信息带过去
                Map4Line.startBaiduMap(latitude,longitude,orderPlace,cityName,RouteSearchActivity.this);
            }
        });
        mEndAddressTv.setText(orderPlace);
        // If an extra is missing, Double.valueOf(null) throws NullPointerException, and
        // non-numeric text throws NumberFormatException. Because latitude is set first, a valid
        // latitude with a bad longitude leaves only the longitude at its previous value.
        try {
            setmEndLatitude(Double.valueOf(latitude));
            setmEndLongitude(Double.valueOf(longitude));
        } catch (NumberFormatException | NullPointerException e) {

            e.printStackTrace();
        }

    }

    private void initFragment() {
        // List order fixes the page index: 0 bus, 1 drive, 2 walk. This matches the cases in
        // setTab and the tab ids in onClick.
        mFragments = new ArrayList<>();
        //以后在这里注册新的fragment即可
        BusFragment busFragment = new BusFragment();
        DriverFragment driverFragment = new DriverFragment();
        WalkFragment walkFragment = new WalkFragment();
        mFragments.add(busFragment);
        mFragments.add(driverFragment);
        mFragments.add(walkFragment);


        // getItem hands back the same instances held in the list, so each page is always the
        // fragment created here.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        mViewPager.setAdapter(fragmentPagerAdapter);

        // The tabs are synced from onPageScrolled using getCurrentItem rather than the callback's
        // position. While swiping from 0 to 1, tab 0 stays lit until the pager's current item
        // becomes 1.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int currentItem = mViewPager.getCurrentItem();
                setTab(currentItem);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Every call first resets all three tabs and then lights one. An index outside 0 to 2 leaves
     * all three reset and the page unchanged.
     */
    private void setTab(int currentItem) {
        resetLayout();
        switch (currentItem) {
            case 0:
                mBusIconIv.setImageResource(R.drawable.map_bus_press);
                mBusTextTv.setTextColor(getResources().getColor(R.color.orange2));
                mBusBottomLine.setVisibility(View.VISIBLE);
                // When called from the scroll callback, the index already equals the current item.
                // When called from a tab click, this line moves the pager.
                mViewPager.setCurrentItem(0);
                break;

            case 1:
                mDriveIconIv.setImageResource(R.drawable.map_dirve_press);
                mDriveTextTv.setTextColor(getResources().getColor(R.color.orange2));
                mDriveBottomLine.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(1);
                break;

            case 2:
                mWalkIconIv.setImageResource(R.drawable.map_walk_press);
                mWalkTextTv.setTextColor(getResources().getColor(R.color.orange2));
                mWalkBottomLine.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    //重置
    private void resetLayout() {
        mBusIconIv.setImageResource(R.drawable.map_bus_normal);
        mWalkIconIv.setImageResource(R.drawable.map_walk_normal);
        mDriveIconIv.setImageResource(R.drawable.map_dirve_normal);

        mBusTextTv.setTextColor(getResources().getColor(R.color.text_color_level_5));
        mDriveTextTv.setTextColor(getResources().getColor(R.color.text_color_level_5));
        mWalkTextTv.setTextColor(getResources().getColor(R.color.text_color_level_5));

        mBusBottomLine.setVisibility(View.INVISIBLE);
        mWalkBottomLine.setVisibility(View.INVISIBLE);
        mDriveBottomLine.setVisibility(View.INVISIBLE);

    }

    /**
     * The request codes tell onActivityResult which address a PoiSearchActivity result fills: 0
     * sets the end point and 1 sets the start point.
     */
    private final static int POI_SEARCH_RESULT = 0;
    private final static int POI_AUNT_ADDRESS = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_address_tv:
                showSearchDailog();
                break;
            case R.id.end_address_tv:
                Intent searchIntent = new Intent(this, PoiSearchActivity.class);
                // The end search is given an empty "aunt_addrss" extra, while the start search
                // gets the fetched live place under the same key.
                searchIntent.putExtra("aunt_addrss","");
                startActivityForResult(searchIntent, POI_SEARCH_RESULT);
                break;

            case R.id.tab_bus_rl:
                setTab(0);
                break;
            case R.id.tab_drive_rl:
                setTab(1);
                break;
            case R.id.tab_walk_rl:
                setTab(2);
                break;
            // These two ids belong to rows inside the chooser dialog, not the activity layout, and
            // reach this method because showSearchDailog registers this listener on them.
            case R.id.my_address_tv:
                getAuntAddressToPoiSearch();
                break;
            case R.id.location_address_tv:
                getLocation();
                break;
        }
    }
    private void getAuntAddressToPoiSearch(){
        // Starting the request drives the listener below: onPerData shows progress, then
        // onSuccessData or onFailData runs, and onFinishData hides progress.
        auntAddressNet.start();
    }
    private void getLocation() {
        // Progress stays visible until positioningSuccess hides it after the location callback.
        showProgress();
        MainApplication.getInstance().startLocationClient(this);
    }
    /**
     * The fix is read from the UserDataModel singleton, and a non-empty address string counts as
     * success. On an empty string, getLocation runs again, which shows progress and restarts the
     * client, and then a toast appears and hideProgress runs.
     */
    private void positioningSuccess(){
        double latitude = UserDataModel.getInstance().getLatitude();
        double longitude = UserDataModel.getInstance().getLongitude();
        String addrStr= UserDataModel.getInstance().getAddrStr();
        if(!"".equals(addrStr)){
            setmStartLatitude(latitude);
            setmStartLongitude(longitude);
            mStartAddressTv.setText(addrStr);
            // hide keeps the dialog object alive, so the next showSearchDailog call can still
            // dismiss it.
            dialog.hide();
            hideProgress();
            LogUtils.d4defualtTag("longitude:"+longitude+"     latitude:"+latitude+"       监听唯恐");

        }else{
            getLocation();
            ViewUtil.showTextToast("定位失败，请重试");
            hideProgress();
        }



    }

    /**
     * On success this writes only the start address text, not the start coordinates. A null result
     * or any error other than NO_ERROR shows a retry toast.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            //获取地理编码结果
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            //获取反向地理编码结果
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                mStartAddressTv.setText(reverseGeoCodeResult.getAddress());
                dialog.hide();
                hideProgress();
            } else {
                ViewUtil.showTextToast("反向地理编码失败，请重试");
                hideProgress();
            }
        }
    };


    @Override
    public void onReceiveMyLocation(BDLocation location) {
        // The stored location in UserDataModel is read, not the BDLocation passed in. The client
        // is stopped before handling, so each request gives one fix, and a retry inside
        // positioningSuccess restarts it.
        MainApplication.getInstance().stopLocationClient(this);
        positioningSuccess();
    }
    /**
     * Fetches the worker's place from "worker/get-worker-place-by-id". getQueryParameter returns
     * null, so this listener supplies no parameters of its own.
     */
    EJiaJieNetWork<AuntAddressEntity> auntAddressNet=new EJiaJieNetWork<>("worker/get-worker-place-by-id", AuntAddressEntity.class, new NetWork4Base.OnDataSourceListener<AuntAddressEntity>() {

        @Override
        public void onPerData() {
            showProgress();
        }

        @Override
        public void onFinishData() {
            hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            // An empty server message falls back to a fixed toast. Otherwise the server's own
            // message is shown as an alert toast.
            if (TextUtils.isEmpty(err.getMsg())) {
                ViewUtil.showTextToast("阿姨，您的地址获取失败，请重试！");
            } else {
                ViewUtil.showAlterToast(err.getMsg());
            }

        }

        @Override
        public void onSuccessData(AuntAddressEntity response, Object tag) {
            // The fetched live place is sent to the search screen under POI_AUNT_ADDRESS, so the
            // chosen place comes back as the start point.
            Intent intent = new Intent(RouteSearchActivity.this,PoiSearchActivity.class);
            intent.putExtra("aunt_addrss", response.getLive_place());
            startActivityForResult(intent, POI_AUNT_ADDRESS);
            dialog.hide();
            hideProgress();
        }

        @Override
        public QueryParameter getQueryParameter() {
            return null;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The geocoder is released only if one was created.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }

    /**
     * Results for the two known codes apply only when the result is RESULT_OK with data; a
     * cancelled search changes nothing and shows nothing. Any other request code shows the retry
     * toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == POI_SEARCH_RESULT) {//设置终点地址
            if (resultCode == RESULT_OK && data != null) {
              setEndAddressInfo(data);
            }
        } else if (requestCode == POI_AUNT_ADDRESS) {//设置起点地址
            if (resultCode == RESULT_OK && data != null) {
                setStartAddressInfo(data);
            }
        }else {
            ViewUtil.showTextToast("检索失败，请重试");
        }

    }

    /**
     * Missing "lng" or "lat" extras default to 0.0 and are stored as that value. The caller
     * already checks data for null, so the else branch only runs for a null passed from some other
     * call.
     */
    private void setStartAddressInfo(Intent data) {
        if (data != null) {
            String address = data.getStringExtra("address");
            double lng = data.getDoubleExtra("lng", 0.0);
            double lat = data.getDoubleExtra("lat", 0.0);
            setmStartLatitude(lat);
            setmStartLongitude(lng);
            mStartAddressTv.setText(address);
        } else {
            ViewUtil.showTextToast("检索失败，请重试");
        }
    }

    private void setEndAddressInfo(Intent data) {
        if (data != null) {
            String address = data.getStringExtra("address");
            double lng = data.getDoubleExtra("lng", 0.0);
            double lat = data.getDoubleExtra("lat", 0.0);
            // Longitude and latitude are independent fields, so setting them in the opposite order
            // to setStartAddressInfo has no effect on the result.
            setmEndLongitude(lng);
            setmEndLatitude(lat);
            mEndAddressTv.setText(address);
        } else {
            ViewUtil.showTextToast("检索失败，请重试");
        }
    }
}
