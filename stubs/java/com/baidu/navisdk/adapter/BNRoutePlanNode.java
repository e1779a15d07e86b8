// Plain stand-in for the Baidu car navigation SDK (not available here): lets the project's
// code run.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    private BNRoutePlanNode() {
    }

    /**
     * The builder drops every value; Baidu's keeps them.
     */
    public static class Builder {
        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder coordinateType(int coordinateType) {
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode();
        }
    }
}
