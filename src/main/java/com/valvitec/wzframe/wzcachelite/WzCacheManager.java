/*
 * Declares an empty class with no fields or methods.
 */
package com.valvitec.wzframe.wzcachelite;

public class WzCacheManager
{
}
