package org.norvevik.common.api;

/**
 * Supplies the Status that HmsResult unwraps. A null return is allowed.
 */
public interface ApiResultSource
{
    public abstract Status getStatus();
}
