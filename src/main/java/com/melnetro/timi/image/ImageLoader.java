/*
 * Hands out one GlideRequests per lifecycle owner, and one application-wide GlideRequests for
 * every other case. The owner is either found by walking a context's wrappers or given as a
 * fragment. OwnerLifecycle relays the owner's start, stop and destroy events to Glide's listeners.
 * On destroy it drops the owner's entry from the shared map, under the same class lock that get
 * takes.
 */
package com.melnetro.timi.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Entry of the app's Glide API: {@code ImageLoader.with(..)} gives the GlideRequests of that
 * screen, which pauses with the screen and ends when it is destroyed. Off the main thread, or for
 * a context without a screen, the application-wide GlideRequests is used.
 */
public final class ImageLoader {

    /**
     * Weak keys keep this map from holding owners alive; entries are normally removed on
     * ON_DESTROY.
     */
    private static final Map<LifecycleOwner, GlideRequests> managers = new WeakHashMap<>();
    private static GlideRequests applicationManager;

    public static GlideRequests with(@NonNull Context context) {
        return get(context, findOwner(context));
    }

    public static GlideRequests with(@NonNull Fragment fragment) {
        // The fragment itself is the owner, so its requests follow the fragment's lifecycle rather
        // than the activity's; requireContext throws if the fragment is detached.
        return get(fragment.requireContext(), fragment);
    }

    /**
     * Returns the first LifecycleOwner in the wrapper chain, such as an activity under a theme
     * wrapper. It stops with null at the first context that is not a ContextWrapper.
     */
    private static LifecycleOwner findOwner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static synchronized GlideRequests get(Context context, LifecycleOwner owner) {
        Glide glide = Glide.get(context);
        // Lifecycle observers may only be added on the main thread. A destroyed owner would never
        // send ON_DESTROY, so a manager made for it would never leave the map. Both cases fall
        // back to the application manager.
        if (owner == null || Looper.myLooper() != Looper.getMainLooper()
                || owner.getLifecycle().getCurrentState() == State.DESTROYED) {
            if (applicationManager == null) {
                // A null owner makes the lifecycle report started to every listener, so these
                // requests are never paused.
                applicationManager = new GlideRequests(glide, new OwnerLifecycle(null),
                        Collections::emptySet, context.getApplicationContext());
            }
            return applicationManager;
        }
        GlideRequests manager = managers.get(owner);
        if (manager == null) {
            manager = new GlideRequests(glide, new OwnerLifecycle(owner), Collections::emptySet, context);
            managers.put(owner, manager);
        }
        return manager;
    }

    /**
     * Glide's lifecycle for a screen's lifecycle (always started when there is no screen).
     */
    private static final class OwnerLifecycle implements Lifecycle, LifecycleEventObserver {
        private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
        private final LifecycleOwner owner;

        OwnerLifecycle(LifecycleOwner owner) {
            this.owner = owner;
            if (owner != null) {
                owner.getLifecycle().addObserver(this);
            }
        }

        @Override
        public void addListener(@NonNull LifecycleListener listener) {
            listeners.add(listener);
            // Replays the current state to a listener added late; for example, one added while the
            // screen is only CREATED gets onStop and waits for ON_START.
            if (owner == null || owner.getLifecycle().getCurrentState().isAtLeast(State.STARTED)) {
                listener.onStart();
            } else {
                listener.onStop();
            }
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Event event) {
            // Iterates a copy because listeners may remove themselves while the loop runs, for
            // example during onDestroy.
            for (LifecycleListener listener : new ArrayList<>(listeners)) {
                if (event == Event.ON_START) {
                    listener.onStart();
                } else if (event == Event.ON_STOP) {
                    listener.onStop();
                } else if (event == Event.ON_DESTROY) {
                    listener.onDestroy();
                }
            }
            if (event == Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                // Same lock as the static synchronized get, so a concurrent get cannot read the
                // map while it changes.
                synchronized (ImageLoader.class) {
                    managers.remove(source);
                }
            }
        }
    }
}
