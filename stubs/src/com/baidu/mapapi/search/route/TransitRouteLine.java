/* Stand-in for the Baidu map SDK's TransitRouteLine: one transit route, its duration and its steps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

/**
 * One transit route: a duration in seconds and ordered steps, each with a type, metres,
 * instructions and an optional vehicle.
 */
public class TransitRouteLine {

    private int duration;
    private List<TransitStep> steps;

    TransitRouteLine(int duration, List<TransitStep> steps) {
        this.duration = duration;
        this.steps = steps;
    }

    /**
     * In seconds.
     */
    public int getDuration() {
        return duration;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    public static class TransitStep {

        public enum TransitRouteStepType {
            BUSLINE,
            SUBWAY,
            WAKLING
        }

        private TransitRouteStepType stepType;
        private int distance;
        private String instructions;
        private VehicleInfo vehicleInfo;

        TransitStep(TransitRouteStepType stepType, int distance, String instructions, VehicleInfo vehicleInfo) {
            this.stepType = stepType;
            this.distance = distance;
            this.instructions = instructions;
            this.vehicleInfo = vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        /**
         * In metres.
         */
        public int getDistance() {
            return distance;
        }

        public String getInstructions() {
            return instructions;
        }

        /**
         * Null for a walking step.
         */
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
