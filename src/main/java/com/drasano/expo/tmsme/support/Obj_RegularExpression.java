package com.drasano.expo.tmsme.support;

/**
 * Held by every screen through ActivityMaster; no screen calls a member of it yet.
 */
public class Obj_RegularExpression {
}
