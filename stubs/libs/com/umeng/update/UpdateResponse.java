// Stand-in for the Umeng update SDK: the description of an available update. The stand-in never has one.
package com.umeng.update;

public class UpdateResponse {
}
