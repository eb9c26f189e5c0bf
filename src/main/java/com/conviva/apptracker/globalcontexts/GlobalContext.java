package com.conviva.apptracker.globalcontexts;

import com.conviva.apptracker.payload.SelfDescribingJson;
import com.conviva.apptracker.tracker.InspectableEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This is the tracker's representation of global contexts.
 */
public class GlobalContext {

    /**
     * A null filter means the contexts are attached to every event.
     */
    private FunctionalGenerator generator;
    private FunctionalFilter filter;

    /**
     * Constructor accepting a general context generator.
     * The generator is used both to create the context list and to filter events.
     *
     * @param contextGenerator The custom generator used to create the context list.
     */
    public GlobalContext(ContextGenerator contextGenerator) {
        Objects.requireNonNull(contextGenerator);
        // Generator and filter both delegate to the same ContextGenerator, so one object decides
        // both whether and what to attach.
        this.generator = new FunctionalGenerator() {
            @Override
            public List<SelfDescribingJson> apply(InspectableEvent inspectableEvent) {
                return contextGenerator.generateContexts(inspectableEvent);
            }
        };
        this.filter = new FunctionalFilter() {
            @Override
            public boolean apply(InspectableEvent inspectableEvent) {
                return contextGenerator.filterEvent(inspectableEvent);
            }
        };
    }

    /**
     * Constructor accepting a static list of contexts and a rule set.
     *
     * @param contexts A list of contexts that will be attached to the supported events.
     * @param ruleSet The rule set used to filter events.
     */
    public GlobalContext(List<SelfDescribingJson> contexts, SchemaRuleSet ruleSet) {
        Objects.requireNonNull(contexts);
        this.generator = new FunctionalGenerator() {
            @Override
            public List<SelfDescribingJson> apply(InspectableEvent inspectableEvent) {
                // The same list instance is returned for every event, so changes made to it later
                // show up in all later events.
                return contexts;
            }
        };
        // Filtering is delegated entirely to the rule set's filter.
        this.filter = ruleSet.getFilter();
    }

    /**
     * Constructor accepting a static list of contexts.
     *
     * @param contexts A list of contexts that will be attached to the supported events.
     */
    public GlobalContext(List<SelfDescribingJson> contexts) {
        Objects.requireNonNull(contexts);
        this.generator = new FunctionalGenerator() {
            @Override
            public List<SelfDescribingJson> apply(InspectableEvent inspectableEvent) {
                return contexts;
            }
        };
        this.filter = null;
    }

    /**
     * Constructor accepting a custom generator function and rule set.
     *
     * @param functionalGenerator The custom generator used to create the context list.
     * @param ruleSet The rule set used to filter events.
     */
    public GlobalContext(FunctionalGenerator functionalGenerator, SchemaRuleSet ruleSet) {
        // Builds the filter from the rule set once, here, then uses the generator and filter
        // constructor.
        this(functionalGenerator, ruleSet.getFilter());
    }

    /**
     * Constructor accepting a custom generator function.
     * A global context created with this constructor will attach the context to all events.
     *
     * @param functionalGenerator The custom generator used to generate the context list.
     */
    public GlobalContext(FunctionalGenerator functionalGenerator) {
        // The cast is needed because a bare null would match both the filter and the rule-set
        // overloads.
        this(functionalGenerator, (FunctionalFilter) null);
    }

    /**
     * Constructor accepting the custom generator function and filter function.
     *
     * @param functionalGenerator The custom generator used to create the context list.
     * @param functionalFilter The custom filter used to filter events, or null for none.
     */
    public GlobalContext(FunctionalGenerator functionalGenerator, FunctionalFilter functionalFilter) {
        Objects.requireNonNull(functionalGenerator);
        this.generator = functionalGenerator;
        this.filter = functionalFilter;
    }

    /**
     * Constructor accepting a static list of contexts and filter function.
     *
     * @param contexts A list of contexts that will be attached to the supported events.
     * @param functionalFilter The custom filter used to filter events.
     */
    public GlobalContext(List<SelfDescribingJson> contexts, FunctionalFilter functionalFilter) {
        Objects.requireNonNull(contexts);
        this.generator = new FunctionalGenerator() {
            @Override
            public List<SelfDescribingJson> apply(InspectableEvent inspectableEvent) {
                return contexts;
            }
        };
        this.filter = functionalFilter;
    }

    /**
     * Generates a list of contexts for a particular event. Applies filter if available.
     *
     * @param inspectableEvent The event that is being sent.
     * @return A list of contexts for a particular event.
     */
    public List<SelfDescribingJson> generateContexts(InspectableEvent inspectableEvent) {
        // A rejected event gets a new empty list, never null, so callers can add its contents
        // without checking.
        if (filter != null && !filter.apply(inspectableEvent)) {
            return new ArrayList<>();
        }

        // Whatever the generator returns is passed on unchanged, including null if the generator
        // returns it.
        return generator.apply(inspectableEvent);
    }
}
