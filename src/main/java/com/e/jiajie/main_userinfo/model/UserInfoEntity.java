/*
 * Carries a worker's profile: name, phone and photo, an identity id with its description, a type
 * code, a star score and a list of skills. It extends BaseBean, and its own fields have getters
 * only, with no setters.
 */
package com.e.jiajie.main_userinfo.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class UserInfoEntity extends BaseBean {


    /**
     * worker_identity_description : 蓝牌阿姨
     * worker_identity_id : 3
     * worker_type : 0
     * worker_star : 2.96
     */

    private String worker_name;
    private String worker_phone;
    private String worker_photo;
    private String worker_identity_description;
    private int worker_identity_id;
    private int worker_type;
    /**
     * Float, so fractional values such as 2.96 in the sample keep their decimals.
     */
    private float worker_star;  //工分
    /**
     * Declared with a wildcard, so callers receive elements as Object.
     */
    private List<?> personal_skill;

    public String getWorker_name() {
        return worker_name;
    }

    public String getWorker_phone() {
        return worker_phone;
    }

    public String getWorker_photo() {
        return worker_photo;
    }

    public String getWorker_identity_description() {
        return worker_identity_description;
    }

    public int getWorker_identity_id() {
        return worker_identity_id;
    }

    public int getWorker_type() {
        return worker_type;
    }

    public float getWorker_star() {
        return worker_star;
    }

    public List<?> getPersonal_skill() {
        return personal_skill;
    }
}
