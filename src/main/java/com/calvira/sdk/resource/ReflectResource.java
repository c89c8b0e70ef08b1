/*
 * Resolves resource ids by name in the context's own package and uses them to inflate layouts,
 * find child views, read colours and fill annotated fields. Every lookup goes through getId, so a
 * name that isn't found fails at once with an IllegalArgumentException instead of passing id 0 on.
 * A new instance is made on each getInstance call, holding only the given context.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Layouts, views and colours found by name at run time.
 */
public class ReflectResource {
    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    public static ReflectResource getInstance(Context context) {
        return new ReflectResource(context);
    }

    private int getId(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no " + type + " named " + name);
        }
        return id;
    }

    public View getLayoutView(String name) {
        // Inflating with a null parent gives the layout's root view unattached, with no layout
        // params from a container.
        return LayoutInflater.from(context).inflate(getId(name, "layout"), null);
    }

    public View getWidgetView(View root, String name) {
        // The id must exist, or getId throws; findViewById still returns null when root holds no
        // view with it.
        return root.findViewById(getId(name, "id"));
    }

    public int getColor(String name) {
        return context.getResources().getColor(getId(name, "color"), context.getTheme());
    }

    /**
     * Puts into each field marked with Inject the view of that id name under root.
     */
    public void inject(View root, Object target) {
        // Walks from the target's own class up to Object, whose superclass is null, so annotated
        // fields declared in parent classes are filled too.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // setAccessible lets private fields be written; a field that can't hold a View
                    // makes field.set throw IllegalArgumentException, which isn't caught here.
                    field.set(target, getWidgetView(root, inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("can't inject " + field.getName(), e);
                }
            }
        }
    }
}
