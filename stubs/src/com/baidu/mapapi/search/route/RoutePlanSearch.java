/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch. Baidu's route server can't be had, so the route
 * is computed from the two points: one route line whose distance is the straight-line (haversine)
 * distance and whose duration follows from a fixed speed for the mode (walking 5 km/h, transit
 * 20 km/h, driving 30 km/h), with one step from start to end; a transit line has a walking step to
 * the stop and one bus step. A missing point (no node, no location, or 0,0, the value of coordinates
 * never set) answers RESULT_NOT_FOUND. Answers reach the listener on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    // metres per second
    private static final double WALKING_SPEED = 5000 / 3600.0;
    private static final double TRANSIT_SPEED = 20000 / 3600.0;
    private static final double DRIVING_SPEED = 30000 / 3600.0;

    private static final double EARTH_RADIUS = 6371000;
    // metres walked from the start to the stop of a transit route
    private static final int WALK_TO_STOP = 300;
    private static final String BUS_TITLE = "公交";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public void transitSearch(TransitRoutePlanOption option) {
        int distance = distance(option.from, option.to);
        final TransitRouteResult result;
        if (distance < 0) {
            result = new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            // The walk is capped at 300 m, so 200 m gives a 200 m walk and a 0 m bus step; Baidu's
            // steps follow real stops.
            int walk = Math.min(WALK_TO_STOP, distance);
            List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
            steps.add(new TransitRouteLine.TransitStep(
                    TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, walk,
                    "步行" + walk + "米到达" + BUS_TITLE + "站", null));
            steps.add(new TransitRouteLine.TransitStep(
                    TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE, distance - walk,
                    "乘坐" + BUS_TITLE + "到达终点", new VehicleInfo(BUS_TITLE)));
            List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
            lines.add(new TransitRouteLine(duration(distance, TRANSIT_SPEED), steps));
            result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetTransitRouteResult(result);
                }
            }
        });
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        int distance = distance(option.from, option.to);
        final WalkingRouteResult result;
        if (distance < 0) {
            result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
            steps.add(new WalkingRouteLine.WalkingStep("步行" + distance + "米到达终点"));
            List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
            lines.add(new WalkingRouteLine(distance, duration(distance, WALKING_SPEED), steps));
            result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetWalkingRouteResult(result);
                }
            }
        });
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        int distance = distance(option.from, option.to);
        final DrivingRouteResult result;
        if (distance < 0) {
            result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
            steps.add(new DrivingRouteLine.DrivingStep("驾车" + distance + "米到达终点"));
            List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
            lines.add(new DrivingRouteLine(distance, duration(distance, DRIVING_SPEED), steps));
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    /**
     * Answers still on their way are dropped.
     */
    public void destroy() {
        mListener = null;
    }

    /**
     * Straight-line distance in metres, or -1 when a point is missing.
     */
    private static int distance(PlanNode from, PlanNode to) {
        if (isMissing(from) || isMissing(to)) {
            return -1;
        }
        double lat1 = Math.toRadians(from.location.latitude);
        double lat2 = Math.toRadians(to.location.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.location.longitude - from.location.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Straight line, e.g. 0.01° of latitude gives 1112 m; Baidu's search measures along the
        // route.
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
    }

    private static boolean isMissing(PlanNode node) {
        if (node == null || node.location == null) {
            return true;
        }
        LatLng location = node.location;
        return location.latitude == 0 && location.longitude == 0;
    }

    /**
     * In seconds.
     */
    private static int duration(int distance, double speed) {
        // Fixed speed here, e.g. 1500 m driving: 1500 / 8.333 = 180 s; Baidu's search gives the
        // server's estimate.
        return (int) Math.round(distance / speed);
    }
}
