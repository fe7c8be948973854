package com.lorririx.smart.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the removable storage volumes (SD cards) from the kernel mount table, one
 * {@link InfoHolder} per writable mount of a card file system under /storage or /mnt.
 */
public class InfoOwner {

    private static final String MOUNTS = "/proc/mounts";
    private static final String[] CARD_TYPES = {"vfat", "exfat", "fuse", "fuseblk", "sdcardfs", "texfat"};

    private static InfoOwner instance;

    public static synchronized InfoOwner getInstance() {
        if (instance == null) {
            instance = new InfoOwner();
        }
        return instance;
    }

    private InfoOwner() {
    }

    private List<InfoHolder> readVolumes() {
        List<InfoHolder> volumes = new ArrayList<InfoHolder>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(MOUNTS));
            String line;
            while ((line = reader.readLine()) != null) {
                // "<device> <mount point> <type> <options> ..."
                String[] tokens = line.split(" ");
                if (tokens.length < 3 || !isCardType(tokens[2])) {
                    continue;
                }
                String mountPoint = tokens[1];
                if (!mountPoint.startsWith("/storage/") && !mountPoint.startsWith("/mnt/")) {
                    continue;
                }
                File dir = new File(mountPoint);
                if (dir.isDirectory() && dir.canWrite()) {
                    InfoHolder holder = new InfoHolder(this);
                    holder.setName(tokens[0]);
                    holder.setLabel(dir.getName());
                    holder.setPath(mountPoint);
                    holder.setType(tokens[2]);
                    volumes.add(holder);
                }
            }
        } catch (IOException e) {
            LogHelper.warn("InfoOwner", "readVolumes, " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return volumes;
    }

    private static boolean isCardType(String type) {
        for (String cardType : CARD_TYPES) {
            if (cardType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** Mount points of the cards, in mount-table order, without duplicates. */
    public List<String> getSdCardPaths() {
        List<String> paths = new ArrayList<String>();
        for (InfoHolder holder : readVolumes()) {
            if (!paths.contains(holder.getPath())) {
                paths.add(holder.getPath());
            }
        }
        return paths;
    }
}
