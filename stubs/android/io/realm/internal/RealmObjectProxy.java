package io.realm.internal;

/**
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of the generated proxy
 * classes. This store keeps plain model instances, so no class implements it.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
