/*
 * Chooses the proxies a connection to address may use. The constructor resolves the proxy list
 * once from the URL, and hasNext reports whether untried proxies or failed routes remain.
 */
package com.melsavik.ui;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class RouteSelector {
   public final Address address;
   public final CouponScreen routeDatabase;
   public final RequestCall call;
   public final boolean retryOnFailure;
   public List proxies;
   public int nextProxyIndex;
   public final ArrayList failedRoutes;
   public List postponedRoutes;

   public RouteSelector(Address address, CouponScreen routeDatabase, RequestCall call, boolean retryOnFailure) {
      routeDatabase.getClass();
      this.address = address;
      this.routeDatabase = routeDatabase;
      this.call = call;
      this.retryOnFailure = retryOnFailure;
      EmptyList empty = EmptyList.INSTANCE;
      // Both lists start empty; proxies is replaced below, while postponedRoutes stays empty in
      // this constructor.
      proxies = empty;
      postponedRoutes = empty;
      failedRoutes = new ArrayList();
      RequestUrl url = address.url;
      call.listener.getClass();
      URI uri = url.uri();
      List proxies;
      // A URI without a host can't be proxied, so only a direct connection is offered.
      if (uri.getHost() == null) {
         proxies = CollectionUtils.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
      } else {
         List<Proxy> selected = address.proxySelector.select(uri);
         // A null or empty selector result also falls back to a single direct connection.
         if (selected != null && !selected.isEmpty()) {
            proxies = CollectionUtils.toImmutableList(selected);
         } else {
            proxies = CollectionUtils.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
         }
      }

      this.proxies = proxies;
      nextProxyIndex = 0;
      call.listener.getClass();
      proxies.getClass();
   }

   public final boolean hasNext() {
      boolean hasMore;
      // Example: with two proxies, nextProxyIndex 2 and no failed routes, hasNext returns false; a
      // single failed route would make it true.
      if (nextProxyIndex >= proxies.size() && failedRoutes.isEmpty()) {
         hasMore = false;
      } else {
         hasMore = true;
      }

      return hasMore;
   }
}
