package org.norvevik.iid;

/**
 * Supplies the id that InstanceIdResult$2 returns from getId.
 */
public interface InstanceIdSource
{
    public abstract String getId();
}
