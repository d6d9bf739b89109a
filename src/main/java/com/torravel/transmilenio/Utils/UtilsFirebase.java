/*
 * Copies remote settings into the app after making sure a Firebase user exists: cargaInicial signs
 * in anonymously when nobody is signed in, then cargaFireBase subscribes to the z/Android node of
 * the Realtime Database. Each snapshot with data writes its Esri child into the MyProperties
 * singleton, and its AE, Bodega and MiZonal children into the Config preferences as GBus, Bodega
 * and MBus, which readers such as Utils.trackingSaldo later use.
 */
package com.torravel.transmilenio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.torravel.transmilenio.Singletons.MyProperties;

import org.norvevik.g.tasks.Task;

import org.norvevik.f.auth.AuthResult;

public class UtilsFirebase {

    public static void cargaFireBase(final Activity activity) {
        final SharedPreferences configInPreferences = activity.
                getSharedPreferences("Config", Context.MODE_PRIVATE);
        // One editor serves every callback, and each apply commits the values from that snapshot.
        final SharedPreferences.Editor edit = configInPreferences.edit();
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // addValueEventListener keeps the listener registered, so each later change to the node
        // rewrites the settings; the listener is not removed here, and database errors are
        // ignored.
        firebaseDatabase.getReference("z").child("Android").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // exists() ensures getValue is non-null before equals runs; an empty
                        // string at the node skips the update.
                        if (dataSnapshot.exists() && !dataSnapshot.getValue().equals("")) {
                            String esri = dataSnapshot.child("Esri").getValue(String.class);
                            String gBus = dataSnapshot.child("AE").getValue(String.class);
                            String bodega = dataSnapshot.child("Bodega").getValue(String.class);
                            // A missing child gives null, and putString with a null value removes
                            // that key, so an absent child clears the stored setting.
                            String mBus = dataSnapshot.child("MiZonal").getValue(String.class);
                            //Bus Base Env
                            MyProperties.getInstance().EBus = esri;

                            //Bus Gateway Env
                            edit.putString("GBus", gBus);
                            //Bodega Env
                            edit.putString("Bodega", bodega);
                            //Socket Env
                            edit.putString("MBus", mBus);
                            edit.apply();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );
    }

    /**
     * Loads settings at once when mAuth.getCurrentUser() returns a value. Otherwise it loads only after the
     * task from mAuth.signInAnonymously() completes with task.isSuccessful() true, so a failed task leaves the stored
     * settings unchanged.
     */
    public static void cargaInicial(Activity activity) {
        final org.norvevik.f.auth.ExtensionAuth mAuth = org.norvevik.f.auth.ExtensionAuth.getInstance();
        if(mAuth.getCurrentUser() != null){
            cargaFireBase(activity);
        }else{
            mAuth.signInAnonymously().addOnCompleteListener(activity, new org.norvevik.g.tasks.OnCompleteListener<AuthResult>(){
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if(task.isSuccessful()){
                        cargaFireBase(activity);
                    }
                }

                // These three overrides return the interface's default listener adapters
                // unchanged.
                @Override
                public <TResult> com.google.android.gms.tasks.OnCompleteListener<TResult> getGInstanceOnCompleteListener() {
                    return org.norvevik.g.tasks.OnCompleteListener.super.getGInstanceOnCompleteListener();
                }

                @Override
                public <TResult> OnCompleteListener<TResult> getHInstanceOnCompleteListener() {
                    return org.norvevik.g.tasks.OnCompleteListener.super.getHInstanceOnCompleteListener();
                }

                public Object getZInstanceOnCompleteListener() {
                    return org.norvevik.g.tasks.OnCompleteListener.super.getZInstanceOnCompleteListener();
                }
            });
        }
    }
}
