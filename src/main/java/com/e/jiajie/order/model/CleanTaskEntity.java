/*
 * Describes one task area with a name, importance flag, icon and a list of named items; unlike
 * OrderDetailEntity.OrdersEntity, every field here has a setter, so instances can be built and
 * changed in code.
 */
package com.e.jiajie.order.model;

import java.util.List;

public class CleanTaskEntity {

    private String task_area_name;
    private String important;
    private String icon;
    private List<TaskItemListEntity> task_item_list;

    public void setTask_area_name(String task_area_name) {
        this.task_area_name = task_area_name;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTask_item_list(List<TaskItemListEntity> task_item_list) {
        this.task_item_list = task_item_list;
    }

    public String getTask_area_name() {
        return task_area_name;
    }

    public String getImportant() {
        return important;
    }

    public String getIcon() {
        return icon;
    }

    public List<TaskItemListEntity> getTask_item_list() {
        return task_item_list;
    }

    /**
     * Carries only the item name, without the id or memo kept by the item types in
     * OrderDetailEntity's task list.
     */
    public static class TaskItemListEntity {

        private String item_name;

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_name() {
            return item_name;
        }
    }
}
