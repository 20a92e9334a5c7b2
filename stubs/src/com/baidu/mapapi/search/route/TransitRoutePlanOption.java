/* Stand-in for the Baidu map SDK's TransitRoutePlanOption: start, end and city of a transit search. */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    /**
     * The city is ignored in this stub, unlike the Baidu SDK, which keeps it for the search.
     */
    public TransitRoutePlanOption city(String city) {
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
