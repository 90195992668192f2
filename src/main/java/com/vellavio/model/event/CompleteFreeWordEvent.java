/*
 * Event whose target is a String; it adds no members or factories.
 */
package com.vellavio.model.event;

@SuppressWarnings("unused")
public class CompleteFreeWordEvent extends BaseEvent<String> {
}
