/*
 * An empty BaseModel subclass over fastjson JSONObject that adds no members.
 */
package com.melnetro.timi.ui.register;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.base.BaseModel;

public class RegisterResponseObserver extends BaseModel<JSONObject> {

}
