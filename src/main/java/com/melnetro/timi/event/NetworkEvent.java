/*
 * An empty type whose instances carry no payload of any kind.
 */
package com.melnetro.timi.event;

public class NetworkEvent {
}
