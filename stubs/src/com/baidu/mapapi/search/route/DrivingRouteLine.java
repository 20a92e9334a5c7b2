/* Stand-in for the Baidu map SDK's DrivingRouteLine: one driving route, its distance, duration and steps. */
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRouteLine {

    private int distance;
    private int duration;
    private List<DrivingStep> steps;

    DrivingRouteLine(int distance, int duration, List<DrivingStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /**
     * In metres.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * In seconds.
     */
    public int getDuration() {
        return duration;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {

        private String instructions;

        DrivingStep(String instructions) {
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
