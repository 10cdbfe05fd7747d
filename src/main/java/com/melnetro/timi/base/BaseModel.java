package com.melnetro.timi.base;

/**
 * Marker base of the models; T is the type of data the model hands back.
 */
public class BaseModel<T> {
}
