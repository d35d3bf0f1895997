/*
 * Empty class in the appUtils package, with no members.
 */
package com.selvivio.appUtils;

public class PackageInfo {
}
