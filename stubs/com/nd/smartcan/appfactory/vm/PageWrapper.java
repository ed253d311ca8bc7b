// Stand-in for the app-factory host's page holder, which a component returns for an embedded page.
package com.nd.smartcan.appfactory.vm;

public class PageWrapper {
}
