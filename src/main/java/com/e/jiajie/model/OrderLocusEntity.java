/*
 * Mutable bean for one order-track entry, with a setter and getter for each of its five fields.
 * Only status is numeric; the rest, including durtion and time, are strings.
 */
package com.e.jiajie.model;

public class OrderLocusEntity {


    /**
     * desTitle : 您的订单已经接单
     * durtion : 5
     * time : 周天 15:57
     * orderCode : Sp111111111
     * status : 2
     */

    private String desTitle;
    private String durtion;
    private String time;
    private String orderCode;
    /**
     * Int status code, 0 until set.
     */
    private int status;

    public void setDesTitle(String desTitle) {
        this.desTitle = desTitle;
    }

    public void setDurtion(String durtion) {
        this.durtion = durtion;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesTitle() {
        return desTitle;
    }

    public String getDurtion() {
        return durtion;
    }

    public String getTime() {
        return time;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getStatus() {
        return status;
    }
}
