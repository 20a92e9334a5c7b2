/* Stand-in for the Baidu map SDK's WalkingRouteLine: one walking route, its distance, duration and steps. */
package com.baidu.mapapi.search.route;

import java.util.List;

public class WalkingRouteLine {

    private int distance;
    private int duration;
    private List<WalkingStep> steps;

    WalkingRouteLine(int distance, int duration, List<WalkingStep> steps) {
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

    public List<WalkingStep> getAllStep() {
        return steps;
    }

    public static class WalkingStep {

        private String instructions;

        WalkingStep(String instructions) {
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
