/*
 * Replacement for AndroidEventBus's @Subscriber (org.simple.eventbus is served by no registry):
 * marks a one-parameter method that receives events of its parameter type posted with its tag.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /**
     * No mode(), so calls always run on the main thread.
     */
    String tag() default EventBus.DEFAULT_TAG;
}
