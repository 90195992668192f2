/*
 * An empty Serializable class that declares no fields or methods.
 */
package com.vellavio.model.event;

import java.io.Serializable;

@SuppressWarnings("unused")
public class FeatureArticleFooter implements Serializable {

}
