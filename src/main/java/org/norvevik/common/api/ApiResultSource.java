package org.norvevik.common.api;

/**
 * Supplies the Status that Result$2 unwraps. A null return is allowed.
 */
public interface ApiResultSource
{
    public abstract Status getStatus();
}
