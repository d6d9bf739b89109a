package org.norvevik.iid;

/**
 * Supplies the id that HmsInstanceIdResult returns from getId.
 */
public interface InstanceIdSource
{
    public abstract String getId();
}
