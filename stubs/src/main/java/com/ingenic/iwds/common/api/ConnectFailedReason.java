// Stand-in for the watch vendor's IWDS SDK (com.ingenic.iwds), written from this project's calls:
// why a ServiceClient could not connect to its device service.
package com.ingenic.iwds.common.api;

public class ConnectFailedReason {
}
