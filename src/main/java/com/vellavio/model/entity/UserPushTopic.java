/*
 * Holds a registration topic and a topic list, and checks that both are present.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class UserPushTopic implements Serializable {

    String regist_topic;
    List<String> topics;
    
    public String getRegist_topic() {
        return regist_topic;
    }
    
    public List<String> getTopics() {
        return topics;
    }

    public boolean isValidate() {
        if (regist_topic == null) {
            return false;
        }

        // True only when regist_topic is non-null and topics has at least one element. An empty
        // regist_topic string still passes.
        if (topics == null || !(topics.size() > 0)) {
            return false;
        }

        return true;
    }
}
