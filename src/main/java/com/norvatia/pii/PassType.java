/*
 * A three-valued flag that offers NONE besides TRUE and FALSE, with no data.
 */
package com.norvatia.pii;

public enum PassType {

    NONE, TRUE, FALSE;

}
