package app.model;

import app.core.model.DeliveryAddress;

/**
 * The same saved address as {@link DeliveryAddress}, under the name the address list imports.
 */
public class Address2 extends DeliveryAddress {
}
