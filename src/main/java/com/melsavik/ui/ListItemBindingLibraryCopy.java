package com.melsavik.ui;

/*
 * Not built. R8 merged datatransport's Dagger factory Uploader_Factory (transport-runtime: get()
 * builds the Uploader from its seven providers: Context, BackendRegistry, EventStore,
 * WorkScheduler, Executor, SynchronizationGuard, Clock) into ListItemBinding, whose seven slots
 * held the providers; get() was moved here unchanged and ListItemBinding no longer implements
 * ItemProvider (the role's interface). ServiceContext..ServiceClock and ServiceComponent are not
 * in the tree; the served transport-runtime's Uploader takes nine arguments and its own factory
 * builds it. No app code builds a ListItemBinding from providers (its 7-slot constructor holds
 * list-row views).
 */
final class ListItemBindingLibraryCopy implements ItemProvider {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;

    @Override
    public Object get() {
        // Each slot must be an ItemProvider; their results are combined in slot order into one
        // component.
        ServiceContext first = (ServiceContext) ((ItemProvider) this.first).get();
        ServiceBackend second = (ServiceBackend) ((ItemProvider) this.second).get();
        ServiceStore third = (ServiceStore) ((ItemProvider) this.third).get();
        ServiceScheduler fourth = (ServiceScheduler) ((ItemProvider) this.fourth).get();
        ServiceExecutor fifth = (ServiceExecutor) ((ItemProvider) this.fifth).get();
        ServiceGuard sixth = (ServiceGuard) ((ItemProvider) this.sixth).get();
        ServiceClock seventh = (ServiceClock) ((ItemProvider) this.seventh).get();

        return new ServiceComponent(first, second, third, fourth, fifth, sixth, seventh);
    }
}
