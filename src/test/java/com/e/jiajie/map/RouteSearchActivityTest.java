/*
 * Tests RouteSearchActivity as an order's address opens it. It covers choosing the start point
 * from the worker's address or the current location, choosing the end point by place search, the
 * bus, drive and walk tabs with a route's steps, the hand-off to Baidu Maps, and opening without
 * coordinates. Place search is a for-result round trip: nextForResult takes the PoiSearchActivity
 * request, the test starts that search itself, choose picks its first place, and the result goes
 * back through receiveResult.
 */
package com.e.jiajie.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.e.jiajie.AppTest;
import com.e.jiajie.R;
import com.e.jiajie.activity.OrderDetailActivity;

public class RouteSearchActivityTest extends AppTest {

    private static final String ORDER_PLACE = "北京,北京市,朝阳区,望京西园三区312号楼2单元501";

    @Test
    public void myAddressAndTheEndPointAreChosenThroughThePlaceSearch() throws Exception {
        RouteSearchActivity route = routeFromOrder();
        ((Dialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.my_address_tv).performClick();
        // Tapping my address in the latest alert dialog asks for a place search, whose intent
        // carries the worker's own address as aunt_addrss.
        ShadowActivity.IntentForResult forStart = nextForResult(route);
        assertEquals("北京市朝阳区花家地北里6号", forStart.intent.getStringExtra("aunt_addrss"));
        // the worker's place is searched at once
        Intent start = choose(start(PoiSearchActivity.class, forStart.intent), "花家地北里");
        // receiveResult delivers the chosen place as the activity result would, which fills the
        // start text and latitude.
        shadowOf(route).receiveResult(forStart.intent, Activity.RESULT_OK, start);
        assertEquals("北京市朝阳区花家地北里6号", text(route, R.id.start_address_tv));
        // Coordinates are compared within 1e-9, so they must pass through unrounded.
        assertEquals(39.9856, route.getmStartLatitude(), 1e-9);

        route.findViewById(R.id.end_address_tv).performClick();
        ShadowActivity.IntentForResult forEnd = nextForResult(route);
        // Unlike the start search, this one gets its keyword typed in and the search button
        // pressed before a place is chosen.
        PoiSearchActivity search = start(PoiSearchActivity.class, forEnd.intent);
        ((EditText) search.findViewById(R.id.poiSearch_keyword_et)).setText("望京SOHO");
        search.findViewById(R.id.poiSearch_search_btn).performClick();
        shadowOf(route).receiveResult(forEnd.intent, Activity.RESULT_OK, choose(search, "望京SOHO"));
        assertEquals("北京市朝阳区阜通东大街6号", text(route, R.id.end_address_tv));
        assertEquals(116.4807, route.getmEndLongitude(), 1e-9);
    }

    @Test
    public void fromTheCurrentLocationEachTabListsItsRouteAndARouteShowsItsSteps() throws Exception {
        final RouteSearchActivity route = routeFromOrder();
        ((Dialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.location_address_tv).performClick();
        // The current-location choice fills the start text only once a location arrives, so the
        // test waits for it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "北京市东城区东长安街".equals(text(route, R.id.start_address_tv));
            }
        });
        assertEquals(39.9087, route.getmStartLatitude(), 1e-9);

        ViewPager tabs = (ViewPager) route.findViewById(R.id.mViewPager);
        // The pager index follows bus 0, drive 1, walk 2, whatever order the tabs are tapped in.
        route.findViewById(R.id.tab_walk_rl).performClick();
        assertEquals(2, tabs.getCurrentItem());
        assertEquals("方案 1", rowText(route, R.id.walk_route_listView));
        route.findViewById(R.id.tab_drive_rl).performClick();
        assertEquals(1, tabs.getCurrentItem());
        assertEquals("方案 1", rowText(route, R.id.drive_route_listView));
        route.findViewById(R.id.tab_bus_rl).performClick();
        assertEquals(0, tabs.getCurrentItem());
        assertEquals("公交", rowText(route, R.id.bus_route_listView));

        ListView buses = (ListView) route.findViewById(R.id.bus_route_listView);
        // The first bus route's row is built from the adapter and clicked, which must start
        // RouteDetailActivity.
        buses.getAdapter().getView(0, null, buses).performClick();
        Intent detail = nextStarted();
        assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
        RouteDetailActivity steps = start(RouteDetailActivity.class, detail);
        ListView list = (ListView) steps.findViewById(R.id.route_detail_listView);
        // the start text, then the walk to the stop and the ride
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("步行300米到达公交站", text(list, 1, R.id.route_detail_text_tv));
        assertTrue(text(list, 2, R.id.route_detail_text_tv).startsWith("乘坐公交"));
    }

    @Test
    public void theRightButtonHandsOffToTheBaiduMapsApp() throws Exception {
        RouteSearchActivity route = routeFromOrder();
        route.findViewById(R.id.actionBar_btn_right).performClick();
        // Without the com.baidu.BaiduMap package installed, the tap ends in this toast.
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());

        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        // Registering a package under that name with the shadow package manager is enough for the
        // second tap to start the app.
        shadowOf(app.getPackageManager()).installPackage(baiduMaps);
        route.findViewById(R.id.actionBar_btn_right).performClick();
        Intent map = nextStarted();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        // The destination joins the order's latitude and longitude with the order place as
        // latlng:lat,lng|name:place, so order 20160501HD0211 must carry 39.9966,116.4711.
        assertEquals("latlng:39.9966,116.4711|name:" + ORDER_PLACE, map.getData().getQueryParameter("destination"));
    }

    @Test
    public void withoutCoordinatesItStillShowsTheEndAddressAndTheEndPointStaysZero() throws Exception {
        loggedInAs(TOKEN_1);
        // The screen is opened with only a place and a city, and no coordinate extras.
        Intent intent = new Intent(app, RouteSearchActivity.class);
        intent.putExtra("orderPlace", ORDER_PLACE);
        intent.putExtra("cityName", "北京");
        RouteSearchActivity route = start(RouteSearchActivity.class, intent);
        assertEquals(ORDER_PLACE, text(route, R.id.end_address_tv));
        // With no coordinates given, both end values stay zero, compared exactly.
        assertEquals(0, route.getmEndLatitude(), 0);
        assertEquals(0, route.getmEndLongitude(), 0);
    }

    /** The route screen as an order's address opens it. */
    private RouteSearchActivity routeFromOrder() throws Exception {
        loggedInAs(TOKEN_1);
        Intent order = new Intent(app, OrderDetailActivity.class);
        order.putExtra("order_code", "20160501HD0211");
        final Activity detail = start(OrderDetailActivity.class, order);
        // The address button gets its listener only after the order detail has loaded, so the
        // listener being there is the sign to tap.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.orderDetail_orderAddress_iv).hasOnClickListeners();
            }
        });
        detail.findViewById(R.id.orderDetail_orderAddress_iv).performClick();
        Intent route = nextStarted();
        assertEquals(RouteSearchActivity.class.getName(), route.getComponent().getClassName());
        // nextStarted leaves this start on the for-result record too; taken off, nextForResult
        // waits for the place search instead of finding it
        shadowOf(detail).getNextStartedActivityForResult();
        return start(RouteSearchActivity.class, route);
    }

    private ShadowActivity.IntentForResult nextForResult(final Activity activity) throws Exception {
        // A one-slot array passes each polled request out of the Callable. The wait ends on the
        // first for-result start, which must be PoiSearchActivity.
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivityForResult();
                return next[0] != null;
            }
        });
        assertEquals(PoiSearchActivity.class.getName(), next[0].intent.getComponent().getClassName());
        return next[0];
    }

    /** Waits for the search's places, picks the first (named so) and gives what goes back. */
    private Intent choose(PoiSearchActivity search, String name) throws Exception {
        final ListView places = (ListView) search.findViewById(R.id.poiSearch_listView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return places.getAdapter() != null && places.getAdapter().getCount() > 0;
            }
        });
        assertEquals(name, text(places, 0, R.id.item_poiName_tv));
        // The item click must make the search set RESULT_OK and a result intent, which is what
        // goes back to the route screen.
        shadowOf(places).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent();
    }

    private String rowText(final Activity activity, final int listId) throws Exception {
        // Waits until the list with the given id holds exactly one route, then reads that row
        // through bus_route_text_tv, the id each route list's rows carry.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(listId);
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        ListView list = (ListView) activity.findViewById(listId);
        return text(list, 0, R.id.bus_route_text_tv);
    }
}
