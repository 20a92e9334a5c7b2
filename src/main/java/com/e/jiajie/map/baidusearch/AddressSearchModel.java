/*
 * Holds a status string and a list of per-address results, with read-only getters and a lazily
 * created shared instance.
 */
package com.e.jiajie.map.baidusearch;

import java.util.List;

public class AddressSearchModel {

    public static AddressSearchModel model;

    private String status;
    /**
     * 每一条Address搜索结果的实体
     */
    private List<PerAddressSearchModel> results;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AddressSearchModel getInstance(){

        if (model == null){
            model = new AddressSearchModel();
        }
        return model;
    }

    public String getStatus() {
        return status;
    }

    public List<PerAddressSearchModel> getResults() {
        return results;
    }


    @Override
    public String toString() {
        return "AddressSearchModel{" +
                "status='" + status + '\'' +
                ", results=" + results +
                '}';
    }
}
