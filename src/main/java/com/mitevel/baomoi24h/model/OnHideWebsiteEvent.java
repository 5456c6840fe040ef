/*
 * Carries no fields; only the type of an instance conveys anything.
 */
package com.mitevel.baomoi24h.model;

public class OnHideWebsiteEvent {

}
