/*
 * Wraps a list of system messages so that a response can map onto one field.
 */
package com.melnetro.timi.data;

import java.util.List;

public class SystemMessageWrapInfo
{
    public List<SystemMessageInfo> messages;
}
