/*
 * Raw BaseEvent subclass with no members; only its class distinguishes it.
 */
package com.vellavio.model.event;

@SuppressWarnings("unused")
public class LabelCreateRequestEvent extends BaseEvent {

}
