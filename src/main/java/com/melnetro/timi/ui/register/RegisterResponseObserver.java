package com.melnetro.timi.ui.register;

import com.a.a.e_2;
import com.melnetro.timi.base.BaseModel;

/**
 * Declares no members; everything it offers is inherited from BaseModel.
 */
public class RegisterResponseObserver extends BaseModel<e_2> {

}
